package com.melnerio.jxsh.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the goods-area tests share: a page fetch and a view by its text. */
final class GoodsLogin {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private GoodsLogin() {
    }

    /** Loads a page the way the web view would; returns its body. */
    static String fetch(String url) {
        return call(new Request.Builder().url(url).build());
    }

    private static String call(Request request) {
        try (Response r = HTTP.newCall(request).execute()) {
            assertEquals(200, r.code());
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text in the dialog (or the nearest clickable parent). */
    static void tap(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}

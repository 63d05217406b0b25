package com.melnerio.jxsh.store;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.backend.Backend;

/** Shared by the store tests: a log-in against the stand-in, stored as LoginActivity stores it, and list rows. */
final class StoreLogin {
    private StoreLogin() {
    }

    /** Sends the SMS code, logs in with it and stores the session the way LoginActivity.successInfo does. */
    static String login(Backend backend, String phone) {
        String userId = Screens.login(backend, phone).id;
        // The privacy dialog of MainActivity was accepted before.
        SPUtils.instance().setBooleanKey("privacyAgreementState", true);
        return userId;
    }

    /** A GET of the store service (Network.BASEURL) with the stored session, as the app's models send it. */
    static JsonObject storeGet(Backend backend, String path) {
        Request request = new Request.Builder().url(backend.storeUrl() + path)
                .header("sessionId", SPUtils.instance().getStringKey("sessionId", "")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page as the web view shows it: an H5 route's fragment becomes its path, as the bare H5 page's script does. */
    static String page(String url) {
        int hash = url.indexOf("#/");
        Request request = new Request.Builder().url(hash < 0 ? url : url.substring(0, hash) + url.substring(hash + 2)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject post(Backend backend, String path, String json) {
        Request request = new Request.Builder().url(backend.appletUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row view at the position, after laying the list out long enough (down or across) to hold it. */
    static View row(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean across = list.getLayoutManager() != null && list.getLayoutManager().canScrollHorizontally();
        int width = across ? 20000 : 1080;
        int height = across ? 1920 : 20000;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The texts of the given view in each row, in order ("" where a row lacks it); shorter when the list changes while
     * it is read, so that a caller waiting for a content reads it again.
     */
    static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            if (row == null) return out;
            TextView text = row.findViewById(id);
            out.add(text == null ? "" : text.getText().toString());
        }
        return out;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static ViewGroup root(androidx.fragment.app.Fragment fragment) {
        return (ViewGroup) fragment.getView();
    }
}

package com.melnerio.jxsh.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.melnerio.jxsh.activity.LoginActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.backend.State;

/** What the wallet, task-centre, materials and top-up tests share: log-in, a host screen, rows and views. */
public final class TestUi {
    private TestUi() {
    }

    /** Logs in through the log-in screen and the one-key page with the given SIM number; the stand-in's user of that session. */
    public static State.User login(Backend backend, String phone) {
        OneKeyLoginManager.setSimPhone(phone);
        try {
            Activity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            Activity page = Screens.follow(login);
            all(page.getWindow().getDecorView(), Button.class).get(0).performClick();
            assertTrue(Screens.until(() -> !SPUtils.instance().getStringKey("sessionId", "").isEmpty()));
            return backend.userOfSession(SPUtils.instance().getStringKey("sessionId", ""));
        } finally {
            OneKeyLoginManager.setSimPhone("13800138000");
        }
    }

    /** A plain screen to send the app's intents from (JumpActivityUtils needs an Activity). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Each row of a list as its views show it (bound through the list's own adapter, whatever fits on screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(texts(holder.itemView));
        }
        return out;
    }

    /** Clicks a view (0: the row itself) in the row at position, bound through the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickRow(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
        Screens.settle();
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : all(root, TextView.class)) {
            if (t.getVisibility() == View.VISIBLE && t.getText() != null && t.getText().toString().trim().length() > 0) {
                out.add(t.getText().toString().trim());
            }
        }
        return out;
    }

    /** Clicks the (first) text view that shows exactly the text. */
    public static void click(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            if (text.contentEquals(v.getText())) {
                v.performClick();
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(view, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }
}

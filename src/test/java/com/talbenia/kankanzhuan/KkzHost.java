package com.talbenia.kankanzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.testing.Screens;
import com.talbenia.kankanzhuan.constants.MobiusConstants;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.manager.timers.SDkStatisticsManage;
import com.talbenia.kankanzhuan.mvp.controller.LoginCallListener;
import com.talbenia.kankanzhuan.mvp.ui.main.KanNewsActivity;
import com.talbenia.kankanzhuan.tools.click.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;
import standin.backend.KkzRoutes;

/** What the task SDK's tests share: the host's part (activities it keeps and ends) and the SDK's statics reset. */
final class KkzHost {
    static final String APP_KEY = "YOUR_KANNEWS_APP_KEY";
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    final Backend backend;

    /** Fresh stand-in, and the SDK's statics (kept by the JVM between tests) back to a first start. */
    KkzHost() {
        backend = Screens.backend();
        // The permissions the home asks for were granted before, as on a device that ran it once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        KanNewsSDK.getInstance().logout();
        MobiusConstants.AdList.clear();
        HttpCreatManager.clientCreat = null;
        if (SDkStatisticsManage.mTimer != null) SDkStatisticsManage.mTimer.cancel();
        SDkStatisticsManage.instance = null;
        SDkStatisticsManage.mTimer = null;
        SDkStatisticsManage.mTask = null;
        SDkStatisticsManage.IsStart = false;
        SDkStatisticsManage.mIsLaunch = false;
        SDkStatisticsManage.mTimerNumber = 0;
        SDkStatisticsManage.mLaunchNumber = 0;
        FastClickUtils.lastClickTime = 0;
    }

    static KkzRoutes kkz() {
        return KkzRoutes.get();
    }

    /** Destroys what the test started, so no screen of it keeps listening on the SDK's event bus. */
    void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        controllers.clear();
        // So that the next test's application start (KanNewsSDK.init) finds no account to check.
        KanNewsSDK.getInstance().logout();
    }

    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        Screens.settle();
        return c;
    }

    /** A plain screen of the host app to call the SDK from. */
    Activity host() {
        return open(Activity.class, new Intent()).get();
    }

    /** Waits for the activity that from started and starts it the way the system would. */
    @SuppressWarnings("unchecked")
    ActivityController<? extends Activity> follow(Activity from) {
        if (!Screens.until(() -> shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** KanNewsSDK.login with the app's key, waiting for its answer; true when it succeeded. */
    boolean login(String uid) {
        boolean[] done = new boolean[2];
        KanNewsSDK.getInstance().login(APP_KEY, uid, new LoginCallListener() {
            @Override
            public void onSuccess() {
                done[0] = done[1] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                done[0] = true;
            }
        });
        Screens.until(() -> done[0]);
        Screens.settle();
        return done[1];
    }

    /** The earn-by-reading home, opened by the SDK's public call as the task centre opens it. */
    ActivityController<KanNewsActivity> home(String uid) {
        Activity host = host();
        KanNewsSDK.getInstance().startKanNewActivity(host, uid, APP_KEY, "看看赚", false, false, true);
        @SuppressWarnings("unchecked")
        ActivityController<KanNewsActivity> home = (ActivityController<KanNewsActivity>) follow(host);
        Screens.until(() -> !texts(home.get()).isEmpty() && texts(home.get()).contains("阅读资讯"));
        return home;
    }

    /** Leaves the screen (another one covers it) and comes back to it. */
    static void leaveAndReturn(ActivityController<?> c) {
        c.pause().stop();
        Screens.settle();
        c.restart().start().resume();
        Screens.settle();
    }

    /**
     * Lets seconds pass on the device (the looper's clock, which the stand-in's follows), and half a second
     * more for what the screens post shortly after a timer ends. Answers already on their way land
     * first, as they would on a device long before its timers end.
     */
    static void passTime(long seconds) {
        Screens.settle();
        Screens.idleFor(seconds * 1000 + 500);
    }

    static List<String> texts(Activity a) {
        return Screens.texts(a);
    }

    /** The rows of a list, laid out at a full-screen size so that every row is bound. */
    static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The row of the list that shows text. */
    static View row(RecyclerView rv, String text) {
        Screens.until(() -> {
            for (View v : rows(rv)) if (textsOf(v).contains(text)) return true;
            return false;
        });
        for (View v : rows(rv)) if (textsOf(v).contains(text)) return v;
        throw new AssertionError("no row with " + text + " in " + rows(rv).size() + " rows");
    }

    /** Taps a view as a user would (the SDK drops taps closer than 500 ms to the last). */
    static void tap(View v) {
        FastClickUtils.lastClickTime = 0;
        if (!v.performClick()) throw new AssertionError("nothing listens to " + v);
        Screens.settle();
    }

    static List<String> textsOf(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}

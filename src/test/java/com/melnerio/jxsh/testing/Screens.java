package com.melnerio.jxsh.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import androidx.core.content.FileProvider;

import com.melnerio.jxsh.adapter.BaseBannerViewPager;
import com.melnerio.jxsh.bean.LoginBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.model.GetCodeLoginModel;
import com.melnerio.jxsh.model.GetCodeModel;
import com.melnerio.jxsh.model.base.Network;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.view.PileView;
import com.melnerio.jxsh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;
import standin.backend.State;

/** What the tests and the start example do as the Android host: run the looper, follow started activities, read texts. */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the backend stand-in with fresh state and points the app and both SDKs at it. Also drops
     * FileProvider's static roots: Robolectric gives each test new folders, the cache would keep the old ones. Requests of
     * an earlier test still on their way land first, so that none reaches the fresh state.
     */
    public static Backend backend() {
        until(Screens::quiet);
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        synchronized (roots) {
            roots.clear();
        }
        Backend backend = Backend.start();
        backend.reset();
        backend.pointApp().pointSdks();
        return backend;
    }

    /**
     * Runs the main looper and waits a little for the stand-in's answers (OkHttp answers on its own threads), and longer
     * while requests are still on their way.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        until(Screens::quiet);
    }

    /** Whether no request of the app's or the SDKs' clients is on its way; the main looper runs in between, as an answer may ask again. */
    public static boolean quiet() {
        List<OkHttpClient> clients = Arrays.asList(ReflectionHelpers.getField(Network.getInstance(), "client"), OkHttpUtil.getClient(),
                com.talbenia.kankanzhuan.net.HttpClient.getInstance().client, com.dorvanor.sdk.net.HttpClient.client());
        Predicate<OkHttpClient> idle = c -> c.dispatcher().runningCallsCount() + c.dispatcher().queuedCallsCount() == 0;
        if (!clients.stream().allMatch(idle)) return false;
        shadowOf(Looper.getMainLooper()).idle();
        return clients.stream().allMatch(idle);
    }

    /**
     * Logs in as the app does with an SMS code: sends the code (GetCodeModel), reads it from the stand-in, logs in
     * (GetCodeLoginModel) and keeps the session under the keys BindingMobilePhoneActivity stores after that log-in.
     */
    public static State.User login(Backend backend, String phone) {
        new GetCodeModel().request(phone, "");
        assertTrue(until(() -> backend.lastSmsCode(phone) != null));
        LoginBean[] got = new LoginBean[1];
        new GetCodeLoginModel(new GetCodeLoginModel.InfoHint() {
            @Override
            public void successInfo(LoginBean bean, int code, String msg, String data) {
                got[0] = bean;
            }

            @Override
            public void failedInfo(String msg) {
            }
        }).request(phone, backend.lastSmsCode(phone), "");
        assertTrue(until(() -> got[0] != null));
        LoginBean.DataBean d = got[0].getData();
        SPUtils.instance().setBooleanKey("isWeChatLogin", false);
        SPUtils.instance().setBooleanKey("loginState", true);
        SPUtils.instance().setStringKey("sessionId", d.getSessionId());
        SPUtils.instance().setStringKey("userId", d.getUserId());
        SPUtils.instance().setStringKey("phone", d.getPhone());
        State.User user = backend.userOfSession(d.getSessionId());
        assertNotNull(user);
        return user;
    }

    /**
     * WeChat answers a payment: it starts the app's WXPayEntryActivity with a PayResp, the way the SDK's channel
     * sends it; the entry screen passes the answer on and closes. A success is first told to the server by
     * WeChat's own notice (pay/notifyUrl) for the prepay id of that payment, the one the stand-in last handed out.
     */
    public static void wechatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        if (errCode == 0) {
            Backend backend = Backend.current();
            RequestBody notice = new FormBody.Builder().add("prepay_id", backend.state().lastPrepayId).add("result_code", "SUCCESS").build();
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.appletUrl() + "pay/notifyUrl").post(notice).build()).execute()) {
                assertTrue(r.body().string().contains("SUCCESS"));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + Constants.AppID;
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(start(WXPayEntryActivity.class, answer).isFinishing());
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads), at most 10 s. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock run on (timers, delayed posts), then settles. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Starts the activity that the given one asked to start, the way the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views of an activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * The pairs of shown views of an activity's window that show a word or an image and lie over each other on screen
     * (what their parents cut away, or scroll out of sight, aside). A banner's dots on its picture and a pile of avatars
     * lie over each other on purpose.
     */
    public static List<String> overlaps(Activity activity) {
        List<View> shown = new ArrayList<>();
        List<Rect> at = new ArrayList<>();
        showing(activity.getWindow().getDecorView(), shown, at);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                if (!Rect.intersects(at.get(i), at.get(j))) continue;
                View a = shown.get(i), b = shown.get(j);
                ViewParent part = widget(a);
                if (part == null || part != widget(b)) out.add(name(a) + " / " + name(b));
            }
        }
        return out;
    }

    private static void showing(View view, List<View> out, List<Rect> at) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean shows = view instanceof TextView ? ((TextView) view).getText().toString().trim().length() > 0
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        Rect rect = new Rect();
        if (shows && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(rect)) {
            out.add(view);
            at.add(rect);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) showing(((ViewGroup) view).getChildAt(i), out, at);
        }
    }

    /** The banner or avatar pile that a view is a part of, if any. */
    private static ViewParent widget(View view) {
        ViewParent p = view.getParent();
        while (p != null && !(p instanceof BaseBannerViewPager || p instanceof PileView)) p = p.getParent();
        return p;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Tests the process-wide PushAdManager against the backend. The shared listener appends "ok" or
 * the error code as text to results. request() calls requestPushAd and returns the one result that
 * call added; notifications() reads what the NotificationManager shadow holds. The manager's gap
 * between pushes uses the wall clock, which Robolectric's looper time does not move, so the tests
 * rewind lastPushTime directly. The configuration comes either from AdSdkSupport.initSdk() or from
 * config(), which fetches it from the SDK server and can be edited before it is passed to init.
 */
package com.dorvanor.sdk;

import static com.dorvanor.sdk.AdSdkSupport.hasStat;
import static com.dorvanor.sdk.AdSdkSupport.requestsFor;
import static com.dorvanor.sdk.AdSdkSupport.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvanor.sdk.ad.AdDialog;
import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.stat.ParamsBuilder;
import com.melnerio.jxsh.testing.Screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.AdRoutes;

/** PushAdManager: pushes and the lock-screen ad as the configuration from the SDK's server sets them. */
@RunWith(RobolectricTestRunner.class)
public class PushAdTest {
    private Application app;
    /**
     * Results stay in call order; request() reads the entry at the size results had before its
     * call.
     */
    private final List<String> results = new ArrayList<>();
    private final BDPushAdListener listener = new BDPushAdListener() {
        @Override
        public void onAdSuccess() {
            results.add("ok");
        }

        @Override
        public void onAdError(int code, String msg) {
            results.add(String.valueOf(code));
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Screens.backend();
        // The manager is one per process: no push of an earlier test counts against this one.
        PushAdManager.getInstance().lastPushTime = 0;
    }

    /**
     * Ten seconds go by. The manager's 10 s between pushes is measured on the wall clock, which the
     * looper's clock here does not move: its last push is set back by as much.
     */
    private static void tenSecondsPass() {
        Screens.idleFor(10_000);
        // Rewinding the last push by 10 s makes the manager see the full 10 s as elapsed, even
        // though the looper idled without moving the wall clock.
        PushAdManager.getInstance().lastPushTime -= 10_000;
    }

    private String request() {
        int before = results.size();
        PushAdManager.getInstance().requestPushAd(listener);
        // Waits until this request has added its result.
        assertTrue(Screens.until(() -> results.size() > before));
        return results.get(before);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void requestedPushesArePostedUntilTheCountIsUsedUp() {
        AdSdkSupport.initSdk();
        assertEquals("ok", request());
        Notification n = notifications().get(0);
        assertEquals("今日推荐", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("点击查看为你挑选的好物", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // A developer request is sent with type "2"; timed pushes send "1" and the lock-screen ad
        // sends "0".
        assertEquals("2", requestsFor("push-1").get(0).get("type"));
        String device = requestsFor("push-1").get(0).get("deviceId");
        // After the first push the server has 2 pushes left for the device.
        assertEquals(2, AdRoutes.get().pushesLeft(device));

        // Trace: ok (2 left), then -4 right away, then ok (1 left) and ok (0 left) 10 s apart
        // each, then -1000 from the server. The -4 request never reached the server, so there are
        // four server requests.
        assertEquals("-4", request()); // again within 10 s
        tenSecondsPass();
        assertEquals("ok", request());
        tenSecondsPass();
        assertEquals("ok", request());
        assertEquals(0, AdRoutes.get().pushesLeft(device));
        tenSecondsPass();
        assertEquals("-1000", request()); // the server has no push left for the device
        assertEquals(4, requestsFor("push-1").size());

        AdSdkSupport.initSdk(); // the refreshed configuration holds the count left: none
        // After re-initialising, the configuration says no pushes are left, so the result is -2
        // and no server request is made; the count stays at four.
        assertEquals("-2", request());
        assertEquals(4, requestsFor("push-1").size());
    }

    @Test
    public void timedPushesFollowTheSchedule() throws Exception {
        JSONObject config = new JSONObject(config(AdSdkSupport.APP_ID));
        // Mode 1 turns on timed pushes.
        config.getJSONObject("data").put("pushMode", 1);
        PushAdManager.getInstance().init(app, config.toString());
        // At 29 s no request has been made; the first one comes at 30 s, along with one
        // notification.
        Screens.idleFor(29_000);
        assertEquals(0, requestsFor("push-1").size());
        Screens.idleFor(1_000); // screenDelay: 30 s
        assertTrue(Screens.until(() -> requestsFor("push-1").size() == 1 && notifications().size() == 1));
        assertEquals("1", requestsFor("push-1").get(0).get("type"));
        PushAdManager.getInstance().lastPushTime -= 30 * 60_000L; // as in tenSecondsPass
        Screens.idleFor(30 * 60_000L); // delayMinutes: 30
        assertTrue(Screens.until(() -> requestsFor("push-1").size() == 2));
        // Developer requests are for the other mode.
        assertEquals("-3", request());
    }

    @Test
    public void onlyAnAppInTheForegroundIsPushedTo() {
        AdSdkSupport.initSdk();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, android.os.Process.myPid(), null);
        // The only process listed has cached importance, so the app is not in the foreground. The
        // request gets -6 and never reaches the server.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        assertEquals("-6", request());
        assertTrue(requestsFor("push-1").isEmpty());
    }

    @Test
    public void withoutAConfigurationNothingIsPushed() {
        // With a null app id the configuration request fails, the manager's configuration stays
        // null and a request gets -1.
        BDManager.getStance().init(app, null); // the server refuses a call without an app id
        assertTrue(Screens.until(() -> PushAdManager.getInstance().getPushConfig() == null));
        assertEquals("-1", request());
        assertTrue(requestsFor("push-1").isEmpty());
    }

    @Test
    public void theLockScreenAdIsFetchedAndShownOverTheActivity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A configuration with the lock-screen ad position set (the app's own has none).
        JSONObject config = new JSONObject(config(AdSdkSupport.APP_ID));
        config.getJSONObject("data").put("screenAdId", "screen-1");
        PushAdManager.getInstance().init(host, config.toString());
        // Initialising with a lock-screen position fetches that ad and shows it in an AdDialog
        // over the host activity.
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AdDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("0", requestsFor("screen-1").get(0).get("type"));
        assertTrue(Screens.until(() -> tracked("imp", "a8") && hasStat("screen-1", 5, 3, 1103)));
        assertTrue(Screens.until(() -> AdRoutes.get().exposures().stream().anyMatch(e -> "a8".equals(e.get("adId")))));
    }

    /** The configuration as the SDK's server answers it. */
    private String config(String appId) {
        // A one-element array lets the anonymous callback hand back the response. onError stores
        // nothing, so a failed call leaves got[0] null and the assertion below fails.
        String[] got = new String[1];
        HttpClient.post(Urls.configUrl(), new JSONObject(ParamsBuilder.buildParams(app, appId)).toString(),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        got[0] = response;
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        assertTrue(Screens.until(() -> got[0] != null));
        return got[0];
    }
}

/*
 * Drives the ad SDK's public calls one after another under Robolectric and prints what each one
 * produced. `main` runs the class through JUnitCore, so it can be started as a program, and the
 * exit code reports the result. `run` starts `BDManager` and then loads a picture-and-text ad, a
 * text-chain ad, a push ad, a dialog ad, an HTML interstitial and an APK download. After each step
 * it waits with `Screens.until` for the view, notification or started activity that the step
 * should produce. `fetchAd` requests one ad itself and feeds it to the two display classes that
 * take an `AdInfo`. All steps share one activity and the application shadow, so the
 * started-activity checks consume its queue in order.
 */
package com.dorvanor.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvanor.sdk.BDAdvancePicTextAd;
import com.dorvanor.sdk.BDAdvanceTextChainAd;
import com.dorvanor.sdk.BDPushAdListener;
import com.dorvanor.sdk.ad.DialogAdDisplay;
import com.dorvanor.sdk.ad.WebInterstitialDisplay;
import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.js.JsBridge;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.update.AppUpdater;
import com.melnerio.jxsh.testing.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's public calls one after the other against the stand-in, printing what happens (not a test). */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {

    /**
     * Prints every failure's stack trace to stderr, then exits with 0 only when the whole run
     * succeeded and with 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AdSdkExample.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // The backend's base URL is read once here; the APK download at the end builds its file
        // address from it.
        String base = Screens.backend().baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        BDManager.getStance().init(app, "bd-app-example");
        // The ads are not loaded until the SDK has fetched its push configuration, so every later
        // step starts after the SDK's start-up request has come back.
        Screens.until(() -> PushAdManager.getInstance().getPushConfig() != null);
        System.out.println("SDK started against " + Urls.BASE_URL);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true); // the user allowed installs
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(page);
        // Two containers are stacked in the vertical page, one for each banner-style ad, so the
        // text checks can find both ads on the same screen.
        FrameLayout picBox = new FrameLayout(activity), chainBox = new FrameLayout(activity);
        page.addView(picBox);
        page.addView(chainBox);
        new BDAdvancePicTextAd(activity, picBox, "p-pic-1").loadAd();
        // `loadAd` returns before the ad arrives; the wait polls until the SDK has added a child
        // view to the container.
        Screens.until(() -> picBox.getChildCount() > 0);
        System.out.println("image-and-text ad: " + Screens.texts(activity));
        // Advancing the clock by 15 seconds lets the position's timer fire; the next line then
        // waits for the reloaded ad's text to appear.
        Screens.idleFor(15_000); // the position's countdown reloads it
        Screens.until(() -> Screens.texts(activity).contains("周末去哪儿"));
        System.out.println("after its countdown: " + Screens.texts(activity));
        new BDAdvanceTextChainAd(activity, chainBox, "p-text-2").loadAD(); // no ad from the server: GDT is next
        Screens.until(() -> chainBox.getChildCount() > 0);
        System.out.println("text chain: " + Screens.texts(activity));
        PushAdManager.getInstance().requestPushAd(new BDPushAdListener() {
            public void onAdSuccess() {
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                // Reads the title extra of the first notification held by the shadow
                // `NotificationManager`.
                System.out.println("push posted: " + shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.title"));
            }

            public void onAdError(int code, String msg) {
                System.out.println("push refused: " + code + " " + msg);
            }
        });
        // Settling lets the push request's callback run before the dialog ad is built.
        Screens.settle();
        DialogAdDisplay popup = new DialogAdDisplay(activity, fetchAd("p-dialog-1"));
        popup.render();
        // The dialog is shown only once its image has a drawable, so the click below lands on a
        // loaded ad.
        Screens.until(() -> popup.dialog.getAdImage().getDrawable() != null);
        popup.show();
        System.out.println("pop-up ad showing: " + popup.dialog.isShowing() + "; a click downloads its app");
        popup.dialog.getAdImage().performClick();
        // `peekNextStartedActivity` waits without consuming the intent; `getNextStartedActivity`
        // on the next line consumes it, so the wait after the APK download sees only the installer
        // started by that download.
        Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        System.out.println("its app downloaded, installer opened with " + shadowOf(app).getNextStartedActivity().getData());
        WebInterstitialDisplay web = new WebInterstitialDisplay(activity, fetchAd("p-web-1"));
        web.render();
        // The page's script would report that it has loaded (Robolectric runs no JavaScript).
        ((JsBridge) shadowOf(web.webAd.getWebView()).getJavascriptInterface(JsBridge.NAME)).call("interstitiaLoadSucess", "");
        // Settling lets the load report passed through the bridge take effect before `show` is
        // called.
        Screens.settle();
        web.show();
        System.out.println("HTML interstitial showing " + shadowOf(web.webAd.getWebView()).getLastLoadedUrl() + ": " + web.webAd.isShowing());
        new AppUpdater().downloadApk(app, base + "addl/a2-notes.apk");
        Screens.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        System.out.println("APK downloaded, installer opened with " + shadowOf(app).getNextStartedActivity().getData());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false); // a static of the host: reset
    }

    /**
     * Posts a `PushRequest` that carries only the position id, encoded by `RequestEncoder`, then
     * polls until `onSuccess` has added the parsed ads, and returns the first one. `onError` adds
     * nothing to the list.
     */
    private static AdInfo fetchAd(String posId) {
        List<AdInfo> got = new ArrayList<>();
        HttpClient.post(Urls.adUrl(), RequestEncoder.encode(RuntimeEnvironment.getApplication(),
                new PushRequest.PushRequestBuilder().setPosId(posId).build()), new HttpClient.ResponseCallback() {
                    public void onSuccess(String response) {
                        got.addAll(ResponseParser.parse(response));
                    }

                    public void onError(int code, String msg) {
                    }
                });
        Screens.until(() -> !got.isEmpty());
        return got.get(0);
    }
}

/*
 * Tests the pop-up image ad and the HTML interstitial against the backend from Screens.backend(),
 * on a plain Activity created fresh for each test. Each test fetches an ad for a position with
 * fetchAd, wraps it in a display and attaches listen(), which records every listener callback in
 * events and calls show() as soon as rendering succeeds. The test then calls render(). Assertions
 * read the display's dialog or webAd, Robolectric shadows for started activities, toasts and
 * WebView state, and AdRoutes for exposures, downloads and tracked events.
 */
package com.dorvanor.sdk;

import static com.dorvanor.sdk.AdSdkSupport.fetchAd;
import static com.dorvanor.sdk.AdSdkSupport.mustFind;
import static com.dorvanor.sdk.AdSdkSupport.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dorvanor.sdk.ad.AdDisplay;
import com.dorvanor.sdk.ad.DialogAdDisplay;
import com.dorvanor.sdk.ad.WebInterstitialDisplay;
import com.dorvanor.sdk.js.JsBridge;
import com.dorvanor.sdk.web.JsWebView;
import com.melnerio.jxsh.testing.Screens;
import com.wgs.sdk.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AdRoutes;
import standin.backend.Backend;

/** The pop-up image ad (DialogAdDisplay in an AdDialog) and the HTML interstitial (WebInterstitialDisplay). */
@RunWith(RobolectricTestRunner.class)
public class DisplayAdTest {
    private Backend backend;
    private Application app;
    private Activity host;
    /**
     * Callbacks are kept in arrival order, because one test compares the whole list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Screens.backend();
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The download test grants install requests; this sets the permission back to false after
        // every test.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
    }

    /** Shows the ad as soon as it has rendered, as the lock-screen manager does. */
    private void listen(AdDisplay display) {
        display.setAdListener(new AdDisplay.AdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onRenderSuccess() {
                events.add("rendered");
                // show() is called from inside the render callback, so "rendered" is always
                // recorded before "show".
                display.show();
            }

            @Override
            public void onRenderFail() {
                events.add("failed");
            }
        });
    }

    @Test
    public void aClickOnThePopupDownloadsAndInstallsTheApp() {
        // Granted so that the finished download is expected to end in an install intent at the end
        // of this test.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        DialogAdDisplay display = new DialogAdDisplay(host, fetchAd("p-dialog-1", null));
        listen(display);
        display.render();
        // render() does not show the dialog at once, so the test waits until it is showing.
        assertTrue(Screens.until(() -> display.dialog.isShowing()));
        mustFind(display.dialog.getWindow().getDecorView(), "广告");
        assertTrue(Screens.until(() -> tracked("imp", "a9")));
        // The impression must be tracked and the exposure of ad a9 must also reach the server's
        // exposure list.
        assertTrue(Screens.until(() -> AdRoutes.get().exposures().stream().anyMatch(e -> "a9".equals(e.get("adId")))));

        // A click on the image closes the dialog straight away, which is why the next assertion
        // does not wait; the click and dismiss callbacks have both fired by then.
        display.dialog.getAdImage().performClick();
        assertFalse(display.dialog.isShowing());
        assertTrue(events.contains("click") && events.contains("dismiss"));
        // The tracked events follow the download as it runs: click and download first, then the
        // toast, then downloaded and install.
        assertTrue(Screens.until(() -> tracked("click", "a9") && tracked("download", "a9")));
        assertEquals("应用开始下载", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.until(() -> tracked("downloaded", "a9") && tracked("install", "a9")));
        // Exactly one download is expected, of a9's APK.
        assertEquals(List.of("a9-game.apk"), AdRoutes.get().downloads());
        // The install intent is ACTION_VIEW on a URI from the app's file provider, with the APK
        // MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.melnerio.jxsh.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theCloseButtonDismissesThePopupForGood() {
        DialogAdDisplay display = new DialogAdDisplay(host, fetchAd("p-dialog-1", null));
        listen(display);
        display.render();
        assertTrue(Screens.until(() -> display.dialog.isShowing()));
        // The close button dismisses the dialog without a click callback, so events end at
        // "dismiss".
        display.dialog.getCloseButton().performClick();
        assertFalse(display.dialog.isShowing());
        assertEquals(List.of("rendered", "show", "dismiss"), events);
        // Calling show() again after the close button must not bring the dialog back.
        display.show();
        assertFalse(display.dialog.isShowing());
        // Pending work is run first, so that the missing click tracking and the empty download
        // list are meaningful.
        Screens.settle();
        assertFalse(tracked("click", "a9"));
        assertTrue(AdRoutes.get().downloads().isEmpty());
    }

    @Test
    public void theInterstitialShowsOnceItsPageHasLoadedAndAClickOpensTheLandingPage() {
        WebInterstitialDisplay display = new WebInterstitialDisplay(host, fetchAd("p-web-1", null));
        listen(display);
        display.render();
        JsWebView web = display.webAd.getWebView();
        // render() points the ad's WebView at the ad's h5 page.
        assertEquals(backend.baseUrl() + "adpage/a7/h5", shadowOf(web).getLastLoadedUrl());
        // The page's part (Robolectric runs no script): it asks for its images, then reports it has loaded.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.NAME);
        // The page asks for its images. The SDK answers by evaluating script that assigns
        // window.bxm_transferImages and lists the ad's image URLs.
        bridge.call("interstitiaLoadDatas", "");
        Screens.settle();
        String images = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(images, images.startsWith("window.bxm_transferImages=") && images.contains(backend.baseUrl() + "adimg/a7-2.png"));
        // Only the page's load-success call makes webAd show and starts the impression tracking.
        bridge.call("interstitiaLoadSucess", "");
        Screens.settle();
        assertTrue(display.webAd.isShowing());
        assertTrue(Screens.until(() -> tracked("imp", "a7")));

        // The close button appears when the ad's 5 s countdown ends, second by second.
        assertEquals("5s", display.webAd.getCountdownView().getText().toString());
        // Four one-second steps move the countdown from 5s to 1s. The close view stays GONE until
        // the fifth second has passed.
        for (int second = 0; second < 4; second++) Screens.idleFor(1_000);
        assertEquals("1s", display.webAd.getCountdownView().getText().toString());
        assertEquals(View.GONE, display.webAd.getCloseView().getVisibility());
        Screens.idleFor(1_000);
        assertEquals(View.VISIBLE, display.webAd.getCloseView().getVisibility());

        // The page's click call starts WebActivity on the landing page (the ad page without /h5),
        // closes the interstitial and tracks the click.
        bridge.call("interstitialClick", "");
        Screens.settle();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(backend.baseUrl() + "adpage/a7", page.getStringExtra(WebActivity.EXTRA_URL));
        assertFalse(display.webAd.isShowing());
        assertTrue(Screens.until(() -> tracked("click", "a7")));
    }

    @Test
    public void anInterstitialWhosePageNeverLoadsFails() {
        WebInterstitialDisplay display = new WebInterstitialDisplay(host, fetchAd("p-web-1", null));
        listen(display);
        display.render();
        // The page never calls back. After 3 s only "failed" is recorded; "rendered" never comes,
        // so show() is never called.
        Screens.idleFor(3_000); // the ad's render timeout
        assertEquals(List.of("failed"), events);
        assertFalse(display.webAd.isShowing());
    }
}

/*
 * Tests the image-and-text ad in a FrameLayout that is set as the host's content view. The SDK is
 * initialised before each test. load() creates the ad for a position, records its listener and
 * close-view callbacks in events and starts loading. The tests cover rendering with exposure and
 * the reload on countdown, a click that opens a deep link, closing, and a position that has no
 * ads.
 */
package com.dorvanor.sdk;

import static com.dorvanor.sdk.AdSdkSupport.hasStat;
import static com.dorvanor.sdk.AdSdkSupport.mustFind;
import static com.dorvanor.sdk.AdSdkSupport.requestsFor;
import static com.dorvanor.sdk.AdSdkSupport.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melnerio.jxsh.testing.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AdRoutes;

/** BDAdvancePicTextAd: an image-and-text ad in the app's container, reloaded when its countdown ends. */
@RunWith(RobolectricTestRunner.class)
public class PicTextAdTest {
    private Activity host;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Screens.backend();
        AdSdkSupport.initSdk();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container);
    }

    /**
     * Listeners are set before loadAd, so that any callback fired during the load is recorded.
     */
    private BDAdvancePicTextAd load(String posId) {
        BDAdvancePicTextAd ad = new BDAdvancePicTextAd(host, container, posId);
        ad.setBdAdvancePicTextListener(new BDAdvancePicTextListener() {
            @Override
            public void onRenderSuccess() {
                events.add("render");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            // Not recorded; no test here checks it.
            @Override
            public void onActivityClosed() {
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }
        });
        ad.setBdAdvanceCloseViewListener(() -> events.add("closed"));
        ad.loadAd();
        return ad;
    }

    @Test
    public void showsTheAdAndReloadsWhenTheCountdownEnds() {
        load("p-pic-1");
        assertTrue(Screens.until(() -> events.contains("render")));
        mustFind(container, "新人专享红包");
        mustFind(container, "广告");
        assertTrue(Screens.until(() -> AdRoutes.get().exposures().stream().anyMatch(e -> "a3".equals(e.get("adId")))));
        // The show callback comes only after the ad's view has been on screen, so half a second of
        // looper time passes before it is asserted.
        Screens.idleFor(500);
        assertTrue(events.contains("show"));
        assertTrue(Screens.until(() -> tracked("imp", "a3") && hasStat("p-pic-1", 5, 3, 1103)));

        // The position's countdown (15 s, flag "1") loads the next ad into the same container.
        Screens.idleFor(15_000);
        // After the 15 s countdown, a second request for the same position brings a different ad.
        // The container still has one child, so the new ad replaces the old one rather than being
        // added next to it.
        assertTrue(Screens.until(() -> AdSdkSupport.find(container, "周末去哪儿") != null));
        assertEquals(2, requestsFor("p-pic-1").size());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aClickOpensTheDeepLinkAndIsTracked() {
        load("p-pic-1");
        assertTrue(Screens.until(() -> events.contains("render")));
        // The ad's root view is the click target.
        container.getChildAt(0).performClick();
        assertTrue(events.contains("click"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The click opens the ad's deep link as an ACTION_VIEW intent.
        assertEquals("exampleshop://coupon/new", opened.getDataString());
        assertTrue(Screens.until(() -> tracked("click", "a3") && hasStat("p-pic-1", 6, 3, 1104)));
    }

    @Test
    public void closingEmptiesTheContainerAndStopsTheCountdown() {
        load("p-pic-1");
        assertTrue(Screens.until(() -> events.contains("render")));
        // The ad's view: its content, the "广告" mark, the close button, the exposure monitor.
        ((ViewGroup) container.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(events.contains("closed"));
        // Sixteen seconds is past the 15 s countdown. A single request shows that closing stopped
        // the reload.
        Screens.idleFor(16_000);
        assertEquals(1, requestsFor("p-pic-1").size());
    }

    @Test
    public void aPositionWithoutAdsFails() {
        load("p-none");
        // A position with no ads only reports failure and leaves the container empty. The server
        // gets a stat for p-none with code 1102 and errCode -1000.
        assertTrue(Screens.until(() -> events.contains("failed")));
        assertEquals(0, container.getChildCount());
        assertTrue(Screens.until(() -> AdRoutes.get().stats().stream().anyMatch(s -> "p-none".equals(s.get("posId"))
                && "1102".equals(s.get("code")) && "-1000".equals(s.get("errCode")))));
    }
}

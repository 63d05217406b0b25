/*
 * Tests the one-line text ad, which goes through its position's channels in order until one of
 * them fills. load() creates the ad in a FrameLayout set as the host's content view and records
 * its callbacks in events. Position p-text-1 is filled by the SDK server with ad a5; p-text-2 has
 * no server ad, so GDT is tried next and then Kuaishou. GDTAdSdk.setFill and KsAdSDK.setFill
 * switch those channels' fills off for a test, and tearDown switches them back on for the tests
 * that follow. Progress is checked through hasStat with an action, a channel and a code per step.
 */
package com.dorvanor.sdk;

import static com.dorvanor.sdk.AdSdkSupport.find;
import static com.dorvanor.sdk.AdSdkSupport.hasStat;
import static com.dorvanor.sdk.AdSdkSupport.mustFind;
import static com.dorvanor.sdk.AdSdkSupport.requestsFor;
import static com.dorvanor.sdk.AdSdkSupport.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dorvanor.sdk.textchain.TextChainLayout;
import com.kwad.sdk.api.KsAdSDK;
import com.melnerio.jxsh.testing.Screens;
import com.qq.e.comm.managers.GDTAdSdk;
import com.wgs.sdk.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AdRoutes;
import standin.backend.Backend;

/**
 * BDAdvanceTextChainAd: a one-line ad that tries its position's channels in the configured order
 * (the SDK's server, GDT through NativeAdLoader, Kuaishou) and moves on when one has no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TextChainAdTest {
    private Backend backend;
    private Activity host;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Screens.backend();
        AdSdkSupport.initSdk();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container);
    }

    @After
    public void tearDown() {
        // Both fills are turned back on after every test, since the fill switches are static.
        GDTAdSdk.setFill(true);
        KsAdSDK.setFill(true);
    }

    private void load(String posId) {
        BDAdvanceTextChainAd ad = new BDAdvanceTextChainAd(host, container, posId);
        ad.setBDAdvanceTextChainListener(new BDAdvanceTextChainListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClicked() {
                events.add("click");
            }

            @Override
            public void onActivityClosed() {
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }
        });
        ad.setBdAdvanceCloseViewListener(() -> events.add("closed"));
        // Listeners are set before loadAD, so that callbacks fired during the load are recorded.
        ad.loadAD();
    }

    @Test
    public void theServersAdIsShownAndAClickOpensItAndReloads() {
        load("p-text-1");
        assertTrue(Screens.until(() -> find(container, "今天的天气适合出门走走") != null));
        mustFind(container, "广告");
        // The text ad requests style type "22".
        assertEquals("22", requestsFor("p-text-1").get(0).get("styleType"));
        assertTrue(Screens.until(() -> AdRoutes.get().exposures().stream().anyMatch(e -> "a5".equals(e.get("adId")))));
        Screens.idleFor(500);
        // The show callback is asserted only after the ad has been on screen for half a second.
        assertTrue(events.contains("show"));
        assertTrue(Screens.until(() -> tracked("imp", "a5") && hasStat("p-text-1", 5, 3, 1103)));

        // The view with CONTAINER_ID is the click target. It opens ad a5's page in WebActivity and
        // tracks the click.
        container.findViewById(TextChainLayout.CONTAINER_ID).performClick();
        assertTrue(events.contains("click"));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(backend.baseUrl() + "adpage/a5", page.getStringExtra(WebActivity.EXTRA_URL));
        assertTrue(Screens.until(() -> tracked("click", "a5") && hasStat("p-text-1", 6, 3, 1104)));
        // The position's flag "2" reloads the ad after a click.
        assertTrue(Screens.until(() -> requestsFor("p-text-1").size() == 2));
    }

    @Test
    public void withoutTheServersAdGdtIsNext() {
        load("p-text-2");
        assertTrue(Screens.until(() -> find(container, "AD gdt-pl-3002-0") != null));
        // The server's stat for p-text-2 is 1108 and GDT's channel reports 1101, after which GDT's
        // ad is shown.
        assertTrue(Screens.until(() -> hasStat("p-text-2", 4, 3, 1108) && hasStat("p-text-2", 4, 2, 1101)));
        assertTrue(Screens.until(() -> events.contains("show") && hasStat("p-text-2", 5, 2, 1103)));
        // GDT filled, so no stat carries channel "4", the channel that only reports once GDT has
        // failed in the next test.
        assertFalse(AdRoutes.get().stats().stream().anyMatch(s -> "4".equals(s.get("channel"))));
    }

    @Test
    public void withoutGdtsAdKuaishouIsNext() {
        GDTAdSdk.setFill(false);
        load("p-text-2");
        assertTrue(Screens.until(() -> find(container, "AD 4002-0") != null));
        // GDT reports 1102 and channel 4 reports 1101 and shows its ad.
        assertTrue(Screens.until(() -> hasStat("p-text-2", 4, 2, 1102) && hasStat("p-text-2", 4, 4, 1101)));
        assertTrue(Screens.until(() -> events.contains("show") && hasStat("p-text-2", 5, 4, 1103)));
    }

    @Test
    public void withNoAdAnywhereItFails() {
        GDTAdSdk.setFill(false);
        KsAdSDK.setFill(false);
        load("p-text-2");
        assertTrue(Screens.until(() -> events.contains("failed")));
        assertEquals(0, container.getChildCount());
        // Every channel failed: the server gave 1108 and channels 2 and 4 gave 1102. The container
        // stays empty and the failure callback fires.
        assertTrue(Screens.until(() -> hasStat("p-text-2", 4, 3, 1108) && hasStat("p-text-2", 4, 2, 1102)
                && hasStat("p-text-2", 4, 4, 1102)));
        assertTrue(AdRoutes.get().stats().stream().anyMatch(s -> "4".equals(s.get("channel")) && "40003".equals(s.get("errCode"))));
        // The fallback channels do not ask the SDK server again: one request in total.
        assertEquals(1, requestsFor("p-text-2").size());
    }

    @Test
    public void closingRemovesTheAd() {
        load("p-text-1");
        assertTrue(Screens.until(() -> container.getChildCount() > 0));
        TextChainLayout layout = (TextChainLayout) container.getChildAt(0);
        // The close view removes the layout from the container at once and fires the close
        // listener.
        layout.getAdCloseView().performClick();
        assertEquals(0, container.getChildCount());
        assertTrue(events.contains("closed"));
    }
}

/*
 * Loads ads through the KsAdSDK load manager and polls with Screens.until until a load listener
 * has put them in loaded. The test then wraps them in the app's Kuaishou wrappers and checks which
 * events each wrapper reports, and in what order. events and loaded are instance fields, so each
 * test method starts with them empty. setUp gives every test a Robolectric activity as host and
 * requires KsAdInitializer to be initialized. Time moves on through Screens.settle and
 * Screens.idleFor between the actions and the assertions.
 */
package app.ads.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvanor.base.feedvideo.BaseAdvanceFeedVideoAdItem;
import com.dorvanor.base.feedvideo.BaseAdvanceFeedVideoListener;
import com.dorvanor.base.feedvideo.FeedVideoAdListener;
import com.dorvanor.base.nativerender.IKsNativeAd;
import com.dorvanor.base.rewardvideo.BaseAdvanceRewardItem;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.melnerio.jxsh.testing.Screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Kuaishou wrappers over the Kuaishou SDK: reward video item, feed video item, native ad. */
@RunWith(RobolectricTestRunner.class)
public class KsWrappersTest {
    private Activity host;
    /**
     * Callback names in arrival order; the assertions compare whole lists, so both the order and
     * any extra event are caught.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Typed Object so one list can hold any of the three ad kinds; each test casts its first
     * element.
     */
    private final List<Object> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        KsAdInitializer.init(host, "ks-app-1001"); // once per process; the application has already started it
        // Fails the test at once if initialization did not take effect, instead of leaving a load
        // to time out.
        assertTrue(KsAdInitializer.initialized);
    }

    @Test
    public void theRewardVideoItemPlaysTheVideoOverTheActivity() {
        // The load answers asynchronously through the listener, so the result is polled for
        // afterwards.
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(4003L).build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                loaded.addAll(list);
            }
        });
        // Screens.until reports whether the condition came true. The assertion turns a timeout
        // into a failure before get(0) could throw on an empty list.
        assertTrue(Screens.until(() -> !loaded.isEmpty()));
        KsRewardVideoAd ad = (KsRewardVideoAd) loaded.get(0);
        // The listener sits on the SDK ad itself, so events records what the SDK reports while the
        // wrapper shows it.
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            public void onAdClicked() {
            }

            public void onPageDismiss() {
                events.add("dismiss");
            }

            public void onVideoPlayError(int code, int extra) {
            }

            public void onVideoPlayEnd() {
                events.add("end");
            }

            public void onVideoSkipToEnd(long playDuration) {
            }

            public void onRewardVerify() {
                events.add("reward");
            }

            public void onVideoPlayStart() {
                events.add("start");
            }

            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
            }
        });
        BaseAdvanceRewardItem item = new KsRewardVideoItem(host, ad, new KsVideoPlayConfig.Builder().build());
        item.showRewardVideo();
        Screens.settle();
        // The reward video is shown in a dialog over the host activity.
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // Right after showing, only the start of playback has been reported.
        assertEquals(List.of("start"), events);
        Screens.idleFor(3000);
        // After 3000 ms, playback has ended, the reward was verified and the page was dismissed,
        // in that order.
        assertEquals(List.of("start", "end", "reward", "dismiss"), events);
        assertFalse(video.isShowing());
        // This wrapper reports no SDK tag.
        assertNull(item.getSdkTag());
    }

    @Test
    public void theFeedVideoItemReportsToBothListeners() {
        KsAdSDK.getLoadManager().loadDrawAd(new KsScene.Builder(4004L).build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                loaded.addAll(list);
            }
        });
        assertTrue(Screens.until(() -> !loaded.isEmpty()));
        // The app-level listener goes in through the constructor and the SDK-level one through
        // registerViewForInteraction; the assertions below check that each event reaches both.
        BaseAdvanceFeedVideoAdItem item = new KsFeedVideoAd(host, (KsDrawAd) loaded.get(0), new FeedVideoAdListener() {
            public void onAdShow() {
                events.add("app show");
            }

            public void onAdClicked() {
                events.add("app click");
            }

            public void onPlayCompleted() {
                events.add("app completed");
            }
        });
        // The preloading callback must fire before render reports anything.
        item.preloading(() -> events.add("ready"));
        item.registerViewForInteraction(new BaseAdvanceFeedVideoListener.FeedVideoAdListener() {
            public void onAdShow() {
                events.add("sdk show");
            }

            public void onAdClicked() {
                events.add("sdk click");
            }

            public void onPlayCompleted() {
                events.add("sdk completed");
            }

            public void onPlayError() {
            }
        });
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // The ad view is attached to the activity's content before render is called.
        container.addView(item.getAdView());
        item.render();
        // On show, the app listener is called before the SDK-level one.
        assertEquals(List.of("ready", "app show", "sdk show"), events);
        Screens.idleFor(3000);
        item.getAdView().performClick();
        // For completion and click the order is reversed: the SDK-level listener first, then the
        // app listener.
        assertEquals(List.of("ready", "app show", "sdk show", "sdk completed", "app completed", "sdk click", "app click"), events);
        assertEquals("ks_channel", item.getSdkTag());
    }

    @Test
    public void theNativeAdWrapperReportsItselfAndCopiesTheImages() {
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(4002L).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                loaded.addAll(list);
            }
        });
        assertTrue(Screens.until(() -> !loaded.isEmpty()));
        KsNativeAd ad = (KsNativeAd) loaded.get(0);
        // The wrapper takes its description from the loaded ad for scene 4002 and turns the SDK's
        // images into KsImage objects carrying the same URL.
        IKsNativeAd wrapper = new KsNativeAdWrapper(ad);
        assertEquals("AD 4002-0", wrapper.getAdDescription());
        KsImage image = wrapper.getImageList().get(0);
        assertEquals(ad.getImageList().get(0).getImageUrl(), image.getImageUrl());
        assertTrue(image.isValid());

        TextView view = new TextView(host);
        FrameLayout container = new FrameLayout(host);
        container.addView(view);
        List<IKsNativeAd> reported = new ArrayList<>();
        // Registers the container as the ad view and the TextView as the only clickable view.
        wrapper.registerViewForInteraction(host, container, Collections.singletonList(view), new AdInteractionListener() {
            public void onAdClicked(View clicked, IKsNativeAd clickedAd) {
                events.add("click");
                reported.add(clickedAd);
            }

            public void onAdShow(IKsNativeAd shown) {
                events.add("show");
                reported.add(shown);
            }

            public void onDownloadTipsDialogShow() {
            }

            public void onDownloadTipsDialogDismiss() {
            }
        });
        // The show report comes once the looper settles; the click report comes from performClick.
        Screens.settle();
        view.performClick();
        assertEquals(List.of("show", "click"), events);
        // Both callbacks pass the wrapper itself, not the underlying KsNativeAd, which assertSame
        // checks by identity.
        assertSame(wrapper, reported.get(0));
        assertSame(wrapper, reported.get(1));
    }
}

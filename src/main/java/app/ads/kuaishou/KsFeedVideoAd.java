/*
 * Adapts a KsDrawAd to the BaseAdvanceFeedVideoAdItem contract, returning the SDK's draw view as
 * the ad view and relaying its callbacks. render() installs an SDK listener that forwards click,
 * show, playback-end and playback-error events to the listener stored by
 * registerViewForInteraction. Except for errors, it also forwards them to the listener given at
 * construction. Duration, cover image and SDK tag are fixed values, and preloading reports
 * completion at once.
 */
package app.ads.kuaishou;

import android.content.Context;
import android.view.View;

import com.dorvanor.base.feedvideo.BaseAdvanceFeedVideoAdItem;
import com.dorvanor.base.feedvideo.BaseAdvanceFeedVideoListener;
import com.dorvanor.base.feedvideo.FeedVideoAdListener;
import com.kwad.sdk.api.KsDrawAd;

public class KsFeedVideoAd implements BaseAdvanceFeedVideoAdItem {

    public Context context;

    public KsDrawAd drawAd;

    public FeedVideoAdListener videoAdListener;

    /**
     * Supplied by registerViewForInteraction. The listener installed in render() calls it without
     * a null check, so it must be set before the SDK raises any click, show, end or error event.
     */
    public BaseAdvanceFeedVideoListener.FeedVideoAdListener interactionListener;

    public KsFeedVideoAd(Context context, KsDrawAd drawAd, FeedVideoAdListener videoAdListener) {
        this.context = context;
        this.drawAd = drawAd;
        this.videoAdListener = videoAdListener;
    }

    @Override
    public int getAdVideoDuration() {
        return 0;
    }

    @Override
    public String getAdCoverImg() {
        return null;
    }

    @Override
    public void preloading(BaseAdvanceFeedVideoListener.FeedVideoPreloadingListener listener) {
        // No preload work happens here; the callback fires synchronously on the calling thread.
        listener.onFinish();
    }

    @Override
    public View getAdView() {
        // Each call asks the SDK for a view using the stored context; the result is null when no
        // draw ad was given.
        return drawAd != null ? drawAd.getDrawView(context) : null;
    }

    @Override
    public String getSdkTag() {
        return "ks_channel";
    }

    @Override
    public void render() {
        if (drawAd != null) {
            drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    interactionListener.onAdClicked();
                    videoAdListener.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    videoAdListener.onAdShow();
                    interactionListener.onAdShow();
                }

                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayEnd() {
                    // Playback end reaches the interaction listener before the construction-time
                    // listener, while show events reach them in the opposite order.
                    interactionListener.onPlayCompleted();
                    videoAdListener.onPlayCompleted();
                }

                @Override
                public void onVideoPlayError() {
                    // Only the interaction listener hears about play errors.
                    interactionListener.onPlayError();
                }
            });
        }
    }

    @Override
    public void registerViewForInteraction(BaseAdvanceFeedVideoListener.FeedVideoAdListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void destroy() {

    }
}

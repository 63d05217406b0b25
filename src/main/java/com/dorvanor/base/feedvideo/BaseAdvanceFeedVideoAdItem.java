/*
 * Contract for one loaded feed-video ad: preloading signals readiness through its listener,
 * registerViewForInteraction routes show, click and playback events, and destroy releases the ad.
 */
package com.dorvanor.base.feedvideo;

import android.view.View;

/**
 * A loaded feed-video ad of one ad source.
 */
public interface BaseAdvanceFeedVideoAdItem {
    int getAdVideoDuration();

    String getAdCoverImg();

    void preloading(BaseAdvanceFeedVideoListener.FeedVideoPreloadingListener listener);

    View getAdView();

    String getSdkTag();

    void render();

    void registerViewForInteraction(BaseAdvanceFeedVideoListener.FeedVideoAdListener listener);

    void destroy();
}

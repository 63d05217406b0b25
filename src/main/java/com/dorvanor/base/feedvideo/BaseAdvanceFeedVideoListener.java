package com.dorvanor.base.feedvideo;

/**
 * Callbacks a feed-video item reports to the SDK.
 */
public interface BaseAdvanceFeedVideoListener {

    /** Events of a registered item. */
    interface FeedVideoAdListener {
        void onAdShow();

        void onAdClicked();

        void onPlayCompleted();

        void onPlayError();
    }

    /** The item's material is ready to show. */
    interface FeedVideoPreloadingListener {
        void onFinish();
    }
}

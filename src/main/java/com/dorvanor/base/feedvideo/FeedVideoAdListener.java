package com.dorvanor.base.feedvideo;

/**
 * What the feed-video ad tells the app about one item.
 */
public interface FeedVideoAdListener {
    void onAdShow();

    void onAdClicked();

    void onPlayCompleted();
}

package com.dorvanor.base.rewardvideo;

/**
 * A loaded reward video of one ad source.
 */
public interface BaseAdvanceRewardItem {
    void showRewardVideo();

    String getSdkTag();

    void destroy();
}

/*
 * Holds a loaded KsRewardVideoAd with the activity and play config needed to show it, exposing it
 * through BaseAdvanceRewardItem.
 */
package app.ads.kuaishou;

import android.app.Activity;

import com.dorvanor.base.rewardvideo.BaseAdvanceRewardItem;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class KsRewardVideoItem implements BaseAdvanceRewardItem {

    public Activity activity;

    public KsRewardVideoAd rewardVideoAd;

    public KsVideoPlayConfig playConfig;

    public KsRewardVideoItem(Activity activity, KsRewardVideoAd rewardVideoAd, KsVideoPlayConfig playConfig) {

        this.activity = activity;
        this.rewardVideoAd = rewardVideoAd;
        this.playConfig = playConfig;
    }

    @Override
    public void showRewardVideo() {
        // Shows the ad with the activity and config captured at construction; each call repeats
        // the SDK show call.
        rewardVideoAd.showRewardVideoAd(activity, playConfig);

    }

    @Override
    public String getSdkTag() {
        // Unlike the feed video item, no SDK tag is reported, so callers get null.
        return null;
    }

    @Override
    public void destroy() {

    }
}

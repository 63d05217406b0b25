// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): a loaded reward video; showing it plays a placeholder to the end and grants the reward.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class KsRewardVideoAd {

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a full-screen placeholder over the activity: play start at once, then after
     * Placeholder.PLAY_MS play end and reward, then the page closes.
     */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.post(() -> {
            Dialog dialog = null;
            if (activity != null && !activity.isFinishing()) {
                dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(false);
                View ad = Placeholder.view(activity, "AD (reward video)");
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
                dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
            if (listener != null) {
                listener.onVideoPlayStart();
            }
            final Dialog shown = dialog;
            Placeholder.postDelayed(() -> {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                }
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }, Placeholder.PLAY_MS);
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onVideoPlayStart();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}

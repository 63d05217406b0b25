// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): a loaded reward video; showing it plays a placeholder to the end and grants the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a full-screen placeholder over the activity: show at once, then after
     * Placeholder.PLAY_MS video complete and reward, then the page closes.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        Placeholder.post(() -> {
            Dialog dialog = null;
            if (activity != null && !activity.isFinishing()) {
                dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(false);
                View ad = Placeholder.view(activity, "AD (reward video)");
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                });
                dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
            if (listener != null) {
                listener.onAdShow();
            }
            final Dialog shown = dialog;
            Placeholder.postDelayed(() -> {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward", 0, "");
                }
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }, Placeholder.PLAY_MS);
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}

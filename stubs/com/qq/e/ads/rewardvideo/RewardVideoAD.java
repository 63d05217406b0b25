// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): a reward video; loads per GDTAdSdk.setFill, plays a placeholder to the end and grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.Placeholder;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(android.content.Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = GDTAdSdk.loadError();
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Shows a full-screen placeholder over the activity: show and exposure at once, then after
     * Placeholder.PLAY_MS video complete and reward, then the page closes. Not loaded: an error.
     */
    public void showAD(Activity activity) {
        Placeholder.post(() -> {
            if (!loaded) {
                listener.onError(new AdError(4014, "ad not loaded"));
                return;
            }
            loaded = false;
            Dialog dialog = null;
            if (activity != null && !activity.isFinishing()) {
                dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(false);
                View ad = Placeholder.view(activity, "AD (reward video)");
                ad.setOnClickListener(v -> listener.onADClick());
                dialog.setContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.show();
            }
            listener.onADShow();
            listener.onADExpose();
            final Dialog shown = dialog;
            Placeholder.postDelayed(() -> {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + "-" + System.currentTimeMillis());
                listener.onReward(reward);
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                listener.onADClose();
            }, Placeholder.PLAY_MS);
        });
    }
}

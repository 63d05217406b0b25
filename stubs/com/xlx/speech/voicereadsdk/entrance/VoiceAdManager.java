// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): loads a voice ad and plays it as a placeholder the user "reads".
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;

public class VoiceAdManager {

    static final int ERROR_NO_AD = 1001;
    static final int ERROR_NOT_LOADED = 1002;
    static final String READING_TEXT = "AD";

    private AdSlot loaded;

    VoiceAdManager() {
    }

    public void loadVoiceAd(Context context, AdSlot adSlot, VoiceAdLoadListener listener) {
        Placeholder.post(() -> {
            if (!SpeechVoiceSdk.isFill()) {
                loaded = null;
                listener.onAdLoadError(ERROR_NO_AD, "no ad");
                return;
            }
            loaded = adSlot;
            listener.onAdLoadSuccess(1f, 1, 0);
        });
    }

    /**
     * Shows the loaded ad: the reward text comes from getRewardInfo; after Placeholder.PLAY_MS of
     * "reading" the reward is verified and the ad closes. Nothing loaded: onAdError.
     */
    public void showVoiceAd(Context context, SimpleVoiceAdListener listener) {
        Placeholder.post(() -> {
            if (loaded == null) {
                listener.onAdError(ERROR_NOT_LOADED);
                return;
            }
            loaded = null;
            float duration = Placeholder.PLAY_MS;
            int chars = READING_TEXT.length();
            AdReward reward = listener.getRewardInfo(duration, new AdReward("reward", 1), chars);
            Dialog dialog = null;
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(false);
                TextView view = Placeholder.view(context, "AD (voice): " + READING_TEXT
                        + (reward != null ? "\n" + reward.getRewardName() + " " + reward.getRewardCount() : ""));
                dialog.setContentView(view);
                dialog.show();
            }
            listener.onAdShow();
            final Dialog shown = dialog;
            Placeholder.postDelayed(() -> {
                listener.onRewardVerify(READING_TEXT, duration, chars);
                if (shown != null && shown.isShowing()) {
                    shown.dismiss();
                }
                listener.onAdClose();
            }, Placeholder.PLAY_MS);
        });
    }
}

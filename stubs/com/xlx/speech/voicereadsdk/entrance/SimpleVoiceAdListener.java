// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): voice ad play events, each a no-op to override.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public class SimpleVoiceAdListener {

    /** Lets the app rename or re-count the reward shown; readingDuration is in milliseconds. */
    public AdReward getRewardInfo(float readingDuration, AdReward reward, int readingCharCount) {
        return reward;
    }

    public void onAdShow() {
    }

    public void onRewardVerify(String readingText, float readingDuration, int readingCharCount) {
    }

    public void onAdClose() {
    }

    public void onAdError(int errorCode) {
    }
}

// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): voice ad load results.
package com.xlx.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float ecpm, int rewardCount, int resourceType);

    void onAdLoadError(int errorCode, String errorMsg);
}

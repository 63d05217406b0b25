// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): the ad manager and a fill switch.
package com.xlx.speech.voicereadsdk.entrance;

public class SpeechVoiceSdk {

    private static final VoiceAdManager MANAGER = new VoiceAdManager();
    private static boolean fill = true;

    public static VoiceAdManager getAdManger() {
        return MANAGER;
    }

    /** Stand-in switch: false makes every load report "no ad" (default true: every load fills). */
    public static void setFill(boolean fill) {
        SpeechVoiceSdk.fill = fill;
    }

    static boolean isFill() {
        return fill;
    }
}

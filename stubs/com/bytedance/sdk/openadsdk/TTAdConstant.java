// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    /** Where a reward video is shown from. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}

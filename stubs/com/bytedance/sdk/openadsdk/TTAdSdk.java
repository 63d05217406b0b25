// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): init, the ad manager, and a fill switch.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initialized;
    private static boolean fill = true;

    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** Always a manager; loads made before init report an error. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Stand-in switch: false makes every load report "no ad" (default true: every load fills). */
    public static void setFill(boolean fill) {
        TTAdSdk.fill = fill;
    }

    static boolean isFill() {
        return fill;
    }
}

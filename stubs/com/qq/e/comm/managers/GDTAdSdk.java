// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): init and a fill switch.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {

    private static boolean initialized;
    private static boolean fill = true;

    public static void init(Context context, String appId) {
        initialized = true;
    }

    /** Stand-in switch: false makes every load report "no ad" (default true: every load fills). */
    public static void setFill(boolean fill) {
        GDTAdSdk.fill = fill;
    }

    /** Stand-in: the error a load gets now, or null when it fills. */
    public static AdError loadError() {
        if (!initialized) {
            return new AdError(2003, "sdk not init");
        }
        return fill ? null : new AdError(5004, "no ad");
    }
}

// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): init, the load manager, and a fill switch.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static KsLoadManager loadManager;
    private static boolean fill = true;

    public static void init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
    }

    /** Null until init has run, as with the real SDK. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Stand-in switch: false makes every load report "no ad" (default true: every load fills). */
    public static void setFill(boolean fill) {
        KsAdSDK.fill = fill;
    }

    static boolean isFill() {
        return fill;
    }
}

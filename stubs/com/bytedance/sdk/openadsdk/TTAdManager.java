// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Nothing to ask for here: the stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}

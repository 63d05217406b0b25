package com.dorvanor.sdk.device;

import android.content.Context;
import android.os.Build;

/**
 * Whether the device can show the lock-screen ad: it needs the keyguard and power services and
 * Android 5.0 or later.
 */
public class DeviceUtil {

    public static boolean isSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= 21
                && context.getSystemService(Context.KEYGUARD_SERVICE) != null
                && context.getSystemService(Context.POWER_SERVICE) != null;
    }
}

/*
 * Writes push scheduling messages under the tag BDPush: debug at debug level and info at info
 * level. A null message logs as the text null.
 */
package com.dorvanor.sdk.log;

import android.util.Log;

/**
 * Log of the push scheduling.
 */
public class PushLogUtil {
    private static final String TAG = "BDPush";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

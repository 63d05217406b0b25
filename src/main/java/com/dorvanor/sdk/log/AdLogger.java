package com.dorvanor.sdk.log;

import android.util.Log;

/**
 * Log of the ad spots' load decisions (channel chosen, empty position id, no content).
 */
public class AdLogger {
    private static final String TAG = "BDAdvance";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

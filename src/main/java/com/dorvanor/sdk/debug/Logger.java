package com.dorvanor.sdk.debug;

import android.util.Log;

/**
 * Warnings about wrong use of the SDK's public calls.
 */
public class Logger {
    private static final String TAG = "BDSdk";

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}

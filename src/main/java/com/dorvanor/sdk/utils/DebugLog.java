package com.dorvanor.sdk.utils;

import android.util.Log;

/**
 * Debug log of the SDK: messages and caught exceptions.
 */
public class DebugLog {
    private static final String TAG = "BDSdkDebug";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}

package com.dorvanor.sdk.log;

import android.util.Log;

/**
 * Log of the third-party channel loaders (errors the channel SDKs report).
 */
public class LogUtil {
    private static final String TAG = "BDAdvanceChannel";

    public static void print(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}

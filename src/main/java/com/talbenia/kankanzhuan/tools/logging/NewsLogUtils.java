/*
 * Writes SDK messages to logcat at debug or error level.
 */
package com.talbenia.kankanzhuan.tools.logging;

import android.util.Log;

/**
 * SDK log output.
 */
public class NewsLogUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

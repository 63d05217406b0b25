package com.dorvanor.sdk.ad;

import android.content.Context;
import android.text.TextUtils;

import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.utils.ViewTracker;

import java.util.List;

/**
 * Fires an ad's tracking URLs (GET, answers ignored). Macros in a URL are filled in: __TS__ the
 * time in ms, __EVENT__ the event code, and for clicks the touch points relative to the ad view
 * (__DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__) and its size (__WIDTH__, __HEIGHT__).
 */
public class AdTracker {
    private static final AdTracker instance = new AdTracker();

    public static AdTracker getInstance() {
        return instance;
    }

    public void reportImpression(Context context, List<String> urls) {
        fire(urls, 0, null);
    }

    public void trackShow(Context context, List<String> urls) {
        fire(urls, 0, null);
    }

    public void reportClick(Context context, List<String> urls, ViewTracker.ViewTrackHandle handle) {
        fire(urls, 0, handle);
    }

    public void trackClick(Context context, List<String> urls, ViewTracker.ViewTrackHandle handle) {
        fire(urls, 0, handle);
    }

    /**
     * Download and install events: 15201 download started, 15202 finished, 15203 install
     * started, 15204 installed.
     */
    public void report(Context context, List<String> urls, int eventCode) {
        fire(urls, eventCode, null);
    }

    private void fire(List<String> urls, int eventCode, ViewTracker.ViewTrackHandle handle) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String filled = url.replace("__TS__", String.valueOf(System.currentTimeMillis()))
                    .replace("__EVENT__", String.valueOf(eventCode));
            if (handle != null) {
                filled = filled.replace("__DOWN_X__", String.valueOf(handle.getDownX()))
                        .replace("__DOWN_Y__", String.valueOf(handle.getDownY()))
                        .replace("__UP_X__", String.valueOf(handle.getUpX()))
                        .replace("__UP_Y__", String.valueOf(handle.getUpY()))
                        .replace("__WIDTH__", String.valueOf(handle.getWidth()))
                        .replace("__HEIGHT__", String.valueOf(handle.getHeight()));
            }
            DebugLog.log("track " + filled);
            HttpClient.get(filled, null);
        }
    }
}

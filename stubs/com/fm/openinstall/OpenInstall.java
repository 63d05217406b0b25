// Stand-in for the OpenInstall attribution SDK (a host SDK that can't be had here): install data from a settable value, wake-up data from the launching link.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public class OpenInstall {

    /** The wake-up link's query parameter that names the channel; the others are the bound data. */
    public static final String PARAM_CHANNEL = "channelCode";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String installChannel = "";
    private static String installData = "";

    /** Stand-in switch: the attribution this install gets (default: no channel, no data, both ""). */
    public static void setInstallData(String channel, String data) {
        installChannel = channel;
        installData = data;
    }

    public static void init(Context context) {
    }

    /** timeoutSeconds: how long the caller waits; the stand-in answers at once. */
    public static void getInstall(AppInstallAdapter adapter, int timeoutSeconds) {
        MAIN.post(() -> adapter.onInstall(new AppData(installChannel, installData)));
    }

    /**
     * True when the intent carries a link (its data Uri): the adapter then gets the link's
     * channelCode as channel and its other query parameters as a JSON object string.
     */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || adapter == null) {
            return false;
        }
        JSONObject data = new JSONObject();
        String channel = "";
        if (uri.isHierarchical()) {
            try {
                for (String name : uri.getQueryParameterNames()) {
                    if (PARAM_CHANNEL.equals(name)) {
                        channel = uri.getQueryParameter(name);
                    } else {
                        data.put(name, uri.getQueryParameter(name));
                    }
                }
            } catch (Exception e) {
                Log.w("OpenInstall", "bad wake-up link " + uri, e);
            }
        }
        AppData appData = new AppData(channel, data.toString());
        MAIN.post(() -> adapter.onWakeUp(appData));
        return true;
    }

    public static void reportRegister() {
        Log.d("OpenInstall", "register reported");
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        Log.d("OpenInstall", "effect point " + pointId + " = " + pointValue);
    }
}

/*
 * Builds the map of app and device fields that StatReporter turns into JSON for each statistics
 * post; the fields that need a Context are added only when one is given, so a null context still
 * yields appId, SDK version, OS, OS version, brand and model.
 */
package com.dorvanor.sdk.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;

/**
 * The app and device fields sent with every call to the SDK's server.
 */
public class ParamsBuilder {
    public static final String SDK_VERSION = "1.0.0";

    public static HashMap<String, Object> buildParams(Context context, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        // A null appId is sent as an empty string so the key is always present.
        params.put("appId", appId == null ? "" : appId);
        params.put("sdkVersion", SDK_VERSION);
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        if (context != null) {
            params.put("packageName", context.getPackageName());
            try {
                // When the package lookup throws, appVersion is simply left out of the map.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("appVersion", info.versionName);
            } catch (Exception ignore) {
            }
            params.put("screenWidth", context.getResources().getDisplayMetrics().widthPixels);
            params.put("screenHeight", context.getResources().getDisplayMetrics().heightPixels);
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            params.put("deviceId", deviceId == null ? "" : deviceId);
        }
        return params;
    }
}

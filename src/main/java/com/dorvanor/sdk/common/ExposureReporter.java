/*
 * Posts a render report for one delivered ad, and a null ad sends nothing. The shared instance
 * builds the SDK's common request parameters for the app id kept by BDManager, then adds the ad
 * id, with a null id sent as an empty string, and the current time in milliseconds. It posts them
 * as JSON with no response callback, so the outcome is not seen here.
 */
package com.dorvanor.sdk.common;

import android.content.Context;

import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.stat.ParamsBuilder;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Tells the SDK's server that a delivered ad has been rendered.
 */
public class ExposureReporter {
    private static final ExposureReporter instance = new ExposureReporter();

    public static ExposureReporter getInstance() {
        return instance;
    }

    public void report(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        HashMap<String, Object> params = ParamsBuilder.buildParams(context, BDManager.getStance().getAppid());
        params.put("adId", adInfo.getAdId() == null ? "" : adInfo.getAdId());
        params.put("ts", System.currentTimeMillis());
        HttpClient.post(Urls.exposureUrl(), new JSONObject(params).toString(), null);
    }
}

package com.dorvanor.sdk.stat;

import android.content.Context;

import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.net.HttpClient;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends load and show statistics to the SDK's server. event: 1 start, 3 request, 4 answer,
 * 5 show, 6 click; channel: 2 GDT, 3 own server, 4 Kuaishou; code: 1100 request, 1101 loaded,
 * 1102 error (with errCode), 1103 shown, 1104 clicked, 1107 exception, 1108 no ad.
 */
public class StatReporter {
    private static final StatReporter instance = new StatReporter();
    private boolean started;

    public static StatReporter getInstance() {
        return instance;
    }

    /**
     * Reports the SDK's start once per process.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        send(BDManager.getStance().getContext(), 1, 3, "", 1000, 0);
    }

    public void report(Context context, int event, int channel, String posId, int code) {
        send(context, event, channel, posId, code, 0);
    }

    public void report(Context context, int event, int channel, String posId, int code, int errCode) {
        send(context, event, channel, posId, code, errCode);
    }

    public void reportError(Context context, int event, int channel, String posId, int code, int errCode) {
        send(context, event, channel, posId, code, errCode);
    }

    private void send(Context context, int event, int channel, String posId, int code, int errCode) {
        HashMap<String, Object> params = ParamsBuilder.buildParams(context, BDManager.getStance().getAppid());
        params.put("event", event);
        params.put("channel", channel);
        params.put("posId", posId == null ? "" : posId);
        params.put("code", code);
        params.put("errCode", errCode);
        params.put("ts", System.currentTimeMillis());
        HttpClient.post(Urls.statUrl(), new JSONObject(params).toString(), null);
    }
}

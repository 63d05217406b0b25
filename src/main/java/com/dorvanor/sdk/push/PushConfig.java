/*
 * Holds the server-sent SDK configuration, which Gson fills in parse(), and answers two lookups: a
 * position's settings through getChannelInfo and a style type's settings through getParam. Fields
 * missing from the JSON keep their Java defaults, 0 or null, except intervalMinutes. That one
 * stays 60 because Gson uses the implicit no-argument constructor, which runs its initializer.
 * Both lookups scan their list in order and return the first match, or null when the list, the key
 * or a match is missing.
 */
package com.dorvanor.sdk.push;

import android.text.TextUtils;

import com.dorvanor.sdk.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

/**
 * The SDK configuration from the server. pushMode 1: timed pulls by the SDK, 2: pulls requested by
 * the developer. pushModel 1: push only while the app is in the foreground. Delays: screenDelay in
 * seconds, delayMinutes between timed pulls, intervalMinutes between config refreshes.
 */
public class PushConfig {
    private String pushId;
    private String screenAdId;
    private int pushMode;
    private int pushModel;
    private int pushCount;
    private long screenDelay;
    private long delayMinutes;
    private long intervalMinutes = 60;
    private String title;
    private String content;
    private String defaultTitle;
    private String defaultContent;
    private String icon;
    private List<PushChannelInfo> positions;
    private List<PushParam> params;

    /**
     * Accepts the server's answer {"code":0,"data":{...}} or the bare config object. Null when it
     * does not parse or the code is not 0.
     */
    public static PushConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonElement config = root;
            // Only a wrapped answer carries code; a bare config has none and is used as it is, so
            // {"code":0,"data":{"pushMode":1}} and {"pushMode":1} give the same config.
            if (root.has("code")) {
                // A non-zero code gives null, and a non-numeric code throws, which also ends as
                // null through the catch.
                if (root.get("code").getAsInt() != 0) {
                    return null;
                }
                config = root.get("data");
            }
            // A data value that is missing, JSON null or not an object, such as an array, gives
            // null.
            if (config == null || !config.isJsonObject()) {
                return null;
            }
            // A field whose JSON value does not fit its Java type, such as a non-numeric string
            // for pushMode, throws here and ends as null.
            return new Gson().fromJson(config, PushConfig.class);
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }

    public PushChannelInfo getChannelInfo(String posId) {
        if (positions == null || posId == null) {
            return null;
        }
        for (PushChannelInfo info : positions) {
            // Calling equals on the key tolerates entries whose posId is null; if several entries
            // share a posId, the first one wins.
            if (posId.equals(info.getPosId())) {
                return info;
            }
        }
        return null;
    }

    public PushParam getParam(String styleType) {
        if (params == null || styleType == null) {
            return null;
        }
        for (PushParam param : params) {
            // Same rule as getChannelInfo: a null styleType in the list never matches, and the
            // first of any duplicates wins.
            if (styleType.equals(param.getStyleType())) {
                return param;
            }
        }
        return null;
    }

    public String getPushId() {
        return pushId;
    }

    public String getScreenAdId() {
        return screenAdId;
    }

    public int getPushMode() {
        return pushMode;
    }

    public int getPushModel() {
        return pushModel;
    }

    public int getPushCount() {
        return pushCount;
    }

    public long getScreenDelay() {
        return screenDelay;
    }

    public long getDelayMinutes() {
        return delayMinutes;
    }

    public long getIntervalMinutes() {
        return intervalMinutes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public String getIcon() {
        return icon;
    }
}

/*
 * Turns the server's ad answer into AdInfo objects through Gson, one per element of data.ads, in
 * array order. Every failure ends as null: an empty body, JSON that is not an object, a code other
 * than 0, a missing or non-object data, or an ads value that is not an array. Exceptions are
 * logged first, so callers only ever test for null.
 */
package com.dorvanor.sdk.net;

import android.text.TextUtils;

import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an ad answer: {"code":0,"msg":"...","data":{"ads":[{...},...]}}. Returns the ads, or null
 * when the body does not parse, the code is not 0 or there is no ad.
 */
public class ResponseParser {
    private static final Gson gson = new Gson();

    public static List<AdInfo> parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JsonObject root = JsonParser.parseString(response).getAsJsonObject();
            // getAsInt throws on a non-numeric code, and the catch below turns that into null.
            if (!root.has("code") || root.get("code").getAsInt() != 0) {
                return null;
            }
            JsonElement data = root.get("data");
            if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("ads")) {
                return null;
            }
            // getAsJsonArray throws if ads is not an array, which also ends as null.
            JsonArray ads = data.getAsJsonObject().getAsJsonArray("ads");
            List<AdInfo> list = new ArrayList<>();
            for (JsonElement ad : ads) {
                list.add(gson.fromJson(ad, AdInfo.class));
            }
            // An empty ads array counts as no answer, so callers never receive an empty list.
            return list.isEmpty() ? null : list;
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }
}

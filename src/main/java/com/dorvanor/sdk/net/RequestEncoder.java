package com.dorvanor.sdk.net;

import android.content.Context;

import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.stat.ParamsBuilder;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Body of an ad request: the app and device fields plus the request's position, type and style.
 */
public class RequestEncoder {

    public static String encode(Context context, PushRequest request) {
        HashMap<String, Object> params = ParamsBuilder.buildParams(context, BDManager.getStance().getAppid());
        if (request != null) {
            params.put("posId", request.getPosId() == null ? "" : request.getPosId());
            params.put("type", request.getType());
            if (request.getStyleType() != null) {
                params.put("styleType", request.getStyleType());
            }
        }
        return new JSONObject(params).toString();
    }
}

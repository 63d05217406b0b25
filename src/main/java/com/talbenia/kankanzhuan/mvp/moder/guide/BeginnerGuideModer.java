/*
 * Sends the beginner guide's newUserFlag to the user update API and reports the reply to listener
 * under the caller's type, always with page 0.
 */
package com.talbenia.kankanzhuan.mvp.moder.guide;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/**
 * 新手引导：更新用户的新人标识
 */
public class BeginnerGuideModer {
    public RequestDataListener listener;
    public Context mContext;

    public BeginnerGuideModer(RequestDataListener listener, Context mContext) {
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * Sends newUserFlag to the user update; the reply reaches the listener under type.
     */
    public void UpdateUser(int type, int newUserFlag) {
        // The body is the default JSON plus newUserFlag, sent to the same updateUser path that
        // WithdrawModer uses to bind the Alipay account, only with a different field.
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put("newUserFlag", newUserFlag);
        HttpClient.getInstance().sendHttp(mContext.getString(R.string.str_api_updateUser), mJsonObject, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                // When listener is null, a reply that arrives is dropped instead of throwing.
                if (listener != null) listener.onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                if (listener != null) listener.onLoadDatas(data, type, 0);
            }
        });
    }
}

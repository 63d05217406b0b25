/*
 * Builds and sends the withdrawal screen's four requests through HttpClient and hands each reply
 * to listener, tagged with the caller's type. Every request body starts from
 * HttpClient.getInstance().getJsonDefault() and adds its own fields. The API path is read from
 * string resources through mContext, so mContext must be a live context when a method is called.
 * All four calls go through send, which maps a failure to onFailure and a success to onLoadDatas.
 */
package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;

/**
 * Requests of the withdrawal screen: withdrawal info, binding the Alipay account, the record list
 * and the application itself.
 */
public class WithdrawModer {
    /**
     * Receives every reply; send calls it with no null check, so it has to be set before any reply
     * arrives.
     */
    public RequestDataListener listener;
    public Context mContext;

    public WithdrawModer(RequestDataListener listener, Context mContext) {
        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * 获取提现信息
     */
    public void GetTradeCash(int type) {
        send(mContext.getString(R.string.str_api_getTradeCash), HttpClient.getInstance().getJsonDefault(), type, 0);
    }

    /**
     * 绑定支付宝（更新用户信息）
     */
    public void updateUser(int type, String aliPayCount, String realName) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put("aliPayCount", aliPayCount);
        mJsonObject.put("realName", realName);
        send(mContext.getString(R.string.str_api_updateUser), mJsonObject, type, 0);
    }

    /**
     * 提现记录
     */
    public void getUserTrade(int type, int page, int size) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put("page", page);
        mJsonObject.put("size", size);
        // The page number is passed on to onLoadDatas so the listener can tell which page of
        // records arrived; the other three requests pass 0.
        send(mContext.getString(R.string.str_api_getUserTrade), mJsonObject, type, page);
    }

    /**
     * 申请提现
     */
    public void GetApplyForCash(int type, String aliPayCount, Integer moneyId, String realName, int payType) {
        JSONObject mJsonObject = HttpClient.getInstance().getJsonDefault();
        mJsonObject.put("aliPayCount", aliPayCount);
        mJsonObject.put("moneyId", moneyId);
        mJsonObject.put("realName", realName);
        mJsonObject.put("payType", payType);
        send(mContext.getString(R.string.str_api_applyForCash), mJsonObject, type, 0);
    }

    /**
     * onFailure gets null as its first argument, followed by the server or local error code and
     * its text.
     */
    private void send(String path, JSONObject json, int type, int page) {
        HttpClient.getInstance().sendHttp(path, json, new NetCallback() {
            @Override
            public void failed(int code, String errCode) {
                listener.onFailure(null, type, code, errCode);
            }

            @Override
            public void success(String data) {
                listener.onLoadDatas(data, type, page);
            }
        });
    }
}

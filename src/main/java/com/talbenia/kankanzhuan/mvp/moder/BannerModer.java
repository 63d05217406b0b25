/*
 * Sends the banner-list request and the banner-completion upload, handing every reply to the
 * RequestDataListener given at construction. Both calls pass the caller's type through as the
 * flag, so one listener can tell the replies apart, and the page argument is always 0.
 */
package com.talbenia.kankanzhuan.mvp.moder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.logging.NewsUtils;

public class BannerModer {
    public RequestDataListener listener;
    public Context mContext;
    public BannerModer(RequestDataListener listener, Context mContext){

        this.listener = listener;
        this.mContext = mContext;
    }

    /**
     * 获取banner数据
     * */
    public void  GetBanner(int type){


        // Uses only the default request body, so the type argument goes to the listener alone and
        // not to the server.
        HttpClient.getInstance().sendHttp(mContext.getString(R.string.str_api_getBanners), HttpClient.getInstance().getJsonDefault(),
                new NetCallback() {
                    @Override
                    public void failed(int code, String errCode) {
                        // Failures carry a null Throwable; code and message come from the HTTP
                        // layer.
                        listener.onFailure(null,type,code,errCode);
                    }

                    @Override
                    public void success(String data) {
                        // The raw response string is passed on unparsed.
                        listener.onLoadDatas(data,type,0);
                    }
                });
    }
    /**
     * banner完成上传
     * bannerId  -->banner唯一标识
     * */
    public void UserBannerCoins(int type, String bannerId, long startTime){

        // Starts from the default body and adds the banner id plus the start and end times of the
        // viewing.
        JSONObject mJsonObject =HttpClient.getInstance().getJsonDefault();
        mJsonObject.put(mContext.getString(R.string.str_task_bannerKey), bannerId);
        mJsonObject.put(mContext.getString(R.string.str_sdk_startTime), startTime);
        // The end time is taken when this method runs, not when the server replies.
        mJsonObject.put(mContext.getString(R.string.str_sdk_endTime), NewsUtils.getNowTime());


        HttpClient.getInstance().sendHttp(mContext.getString(R.string.str_api_userBannerCoins), mJsonObject,
                new NetCallback() {
                    @Override
                    public void failed(int code, String errCode) {
                        listener.onFailure(null,type,code,errCode);
                    }

                    @Override
                    public void success(String data) {
                        listener.onLoadDatas(data,type,0);
                    }
                });
    }
}

/*
 * Fetches data from the URL given by getFansCount with a GET and passes the parsed MyFansBean, or
 * the error message, to an InfoHint listener. request hands an empty map to mainThreadChanged.
 * onMyObservable sends the GET with a sessionId header and pushes the reply or failure into the
 * RxJava emitter. onMyNext and onMyError relay the result to the listener given at construction.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MyFansBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的 我的顾客
 */
public class MyFansModel extends BaseModel<MyFansBean> {
    private InfoHint infoHint;
    public MyFansModel( InfoHint hint){
        super(MyFansBean.class);
        infoHint = hint;
    }

    /**
     * Sends the request with its own empty parameter map, so keys held by the shared
     * ParameUtils for other requests do not go along with this one.
     */
    public void request() {
        mainThreadChanged(new HashMap<String, String>());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // No query parameters go with this GET; the sessionId header is its only per-user input.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getFansCount(), map,httpHeader, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });

    }

    @Override
    protected void onMyNext(MyFansBean bean, int code, String msg, String data) {
        // The bean goes out together with the code, msg and data strings, unchanged.
        infoHint.successFansInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The listener receives only the message text, which may be null.
        infoHint.failedFansInfo(e.getMessage());
    }

    public interface InfoHint{
        void successFansInfo(MyFansBean basesBean, int code, String msg, String data);
        void failedFansInfo(String errMsg);
    }
}

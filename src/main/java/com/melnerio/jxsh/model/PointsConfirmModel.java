/*
 * Creates a points exchange order by POSTing a caller-built parameter map and passes the
 * DefaultBean result or the error text to an InfoHint listener. Unlike the other models here, it
 * does not use ParameUtils.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PointsConfirmModel extends BaseModel<DefaultBean>{
    private InfoHint infoHint;
    public PointsConfirmModel(InfoHint infoHint){
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }
    /**
     * The caller's map goes directly to mainThreadChanged, so the caller must supply every key the
     * order endpoint needs; nothing is cleared or added here.
     */
    public void request(Map<String,String> map){
        mainThreadChanged(map);
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // Only the session header is added; the request body is whatever map arrives in
        // onMyObservable.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // POST is used here, where the other models send GET requests.
        OkHttpUtil.okHttpPost(true,HttpRequests.getInstance().getExchangecreateOrder(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(DefaultBean data, int code, String msg, String ts) {
        // DefaultBean carries the outcome, and code and msg come alongside it for the listener to
        // check.
        infoHint.successPointsConfirmInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Failure reaches the listener as message text only, which may be null.
        infoHint.failedPointsConfirmInfo(e.getMessage());
    }

    public interface InfoHint{
        void successPointsConfirmInfo(DefaultBean data, int code, String msg, String ts);
        void failedPointsConfirmInfo(String err);
    }
}

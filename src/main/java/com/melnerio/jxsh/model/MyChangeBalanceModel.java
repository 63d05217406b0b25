/*
 * Requests the balance overview with a GET to the URL from getOverview and delivers the parsed
 * BalanceBean, or the error message, to an InfoHint listener. request puts only the stored userId
 * into the shared ParameUtils and passes its map to mainThreadChanged. onMyObservable sends the
 * parameter map with a sessionId header and routes the reply or failure into the RxJava emitter.
 * onMyNext and onMyError hand that outcome to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.BalanceBean;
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
 * 余额
 */
public class MyChangeBalanceModel extends BaseModel<BalanceBean> {
    private InfoHint infoHint;
    public MyChangeBalanceModel(InfoHint hint){
        super(BalanceBean.class);
        this.infoHint = hint;
    }

    public void request(){
        // Clearing the shared ParameUtils first means the request carries userId and no key left
        // over from another model.
        ParameUtils.getInstance().clearParameter();
        // If no userId is stored, the key is sent with an empty value.
        ParameUtils.getInstance().setParameter("userId",SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getOverview(), map, httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(BalanceBean userBalanceBean, int code, String msg, String data) {
        infoHint.successBalanceInfo(userBalanceBean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception's message is forwarded, so the listener cannot tell a network failure
        // from another kind by type.
        infoHint.failedBalanceInfo(e.getMessage());
    }

    public interface InfoHint{
        void successBalanceInfo(BalanceBean userBalanceBean,int code,String msg, String data);
        void failedBalanceInfo(String errMsg);
    }
}

/*
 * Loads a page of phone top-up orders, filtered by cpsType and orderId, and passes the
 * PhoneChargeStatusBean result or the error text to an InfoHint listener. request turns its
 * numeric arguments into strings in the shared ParameUtils object and passes its JSON to
 * mainThreadChanged. onMyObservable sends a GET to the getChongzhibaOrderList endpoint with a
 * session header and pushes the response or failure into the emitter.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PhoneChargeStatusBean;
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

public class PhoneChargeStatusModel extends BaseModel<PhoneChargeStatusBean>{
    private InfoHint infoHint;
    public PhoneChargeStatusModel(InfoHint infoHint){
        super(PhoneChargeStatusBean.class);
        this.infoHint = infoHint;
    }
    /**
     * Paging is left to the caller: pageNum and pageSize are sent without bounds checks, so zero
     * or negative values are sent to the server as they are.
     */
    public void request(int cpsType,String orderId,int pageNum,int pageSize){
        ParameUtils.getInstance().clearParameter();
        // Concatenating with an empty string makes the text form, for example cpsType 3 becomes
        // "3" and pageSize 20 becomes "20".
        ParameUtils.getInstance().setParameter("cpsType",cpsType+"");
        // orderId is passed without a null check; what ParameUtils does with a null value is up to
        // that class.
        ParameUtils.getInstance().setParameter("orderId",orderId);
        ParameUtils.getInstance().setParameter("pageNum",pageNum+"");
        ParameUtils.getInstance().setParameter("pageSize",pageSize+"");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session id goes in a header, separate from the query parameters held in map.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getChongzhibaOrderList(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // The emitter gets the HttpBean, not the response string.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PhoneChargeStatusBean data, int code, String msg, String ts) {
        infoHint.successPhoneChargeStatusInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only getMessage is passed on, so the stack trace and exception type are dropped here.
        infoHint.failedPhoneChargeStatusInfo(e.getMessage());
    }

    public interface InfoHint{
        void successPhoneChargeStatusInfo(PhoneChargeStatusBean data, int code, String msg, String ts);
        void failedPhoneChargeStatusInfo(String err);
    }
}

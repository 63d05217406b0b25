/*
 * Submits phone, code and inviteCode as a POST to the endpoint named getChangePhone and reports
 * the outcome as a DemoBean through InfoHint. request() resets the shared ParameUtils instance,
 * sets the three values and hands the JSON object to mainThreadChanged. onMyObservable attaches
 * the stored sessionId header and pushes the HttpBean or the exception into the emitter. onMyNext
 * calls successInfo and onMyError calls failedInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DemoBean;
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

public class UpdatePhoneModel extends BaseModel<DemoBean> {

    private InfoHint infoHint;

    public UpdatePhoneModel(InfoHint infoHint) {
        super(DemoBean.class);
        this.infoHint = infoHint;
    }

    public void request(String phone, String code, String inviteCode){
        // Clearing first keeps values from an earlier request on the shared instance out of this
        // one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("phone",phone);
        ParameUtils.getInstance().setParameter("code",code);
        // All three values are set even when null or empty; nothing here checks them.
        ParameUtils.getInstance().setParameter("inviteCode",inviteCode);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // This uses okHttpPost rather than okHttpGet, with the parameter map as the request's
        // parameters.
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getChangePhone(), map, headers, new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                e.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(DemoBean demoBean,int httpbeancode, String error_title, String errorID) {
        infoHint.successInfo(demoBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // The error string is the exception's message and may be null.
        infoHint.failedInfo(t.getMessage());
    }

    public interface InfoHint {
        void successInfo(DemoBean demoBean, int httpbeancode, String error_title, String errorID);
        void failedInfo(String error);
    }

}

/*
 * Submits a withdrawal request as a PUT to the endpoint named getWithdrawSubmit and reports the
 * result as a ConfigGetAllBean through InfoHint. request() resets the shared ParameUtils instance,
 * sets aliAccount, amount, cashType, phone and realName from its arguments, adds the stored
 * userId, and hands the JSON object to mainThreadChanged. onMyObservable attaches the stored
 * sessionId header and pushes the HttpBean or the exception into the emitter.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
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

public class UserTXSubmitModel extends BaseModel<ConfigGetAllBean> {

    private InfoHint infoHint;

    public UserTXSubmitModel(InfoHint infoHint) {
        super(ConfigGetAllBean.class);
        this.infoHint = infoHint;
    }

    public void request(String aliAccount, String amount, String cashType, String phone, String realName){
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("aliAccount",aliAccount);
        // amount is a String passed through as given; it is not parsed or range-checked here.
        ParameUtils.getInstance().setParameter("amount",amount);
        ParameUtils.getInstance().setParameter("cashType",cashType);
        ParameUtils.getInstance().setParameter("phone",phone);
        ParameUtils.getInstance().setParameter("realName",realName);
        // userId does not come from the caller; it is read from SPUtils when the request is built,
        // and the stored default is used if no value is saved.
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // This model uses okHttpPut, unlike the GET and POST calls in the other models.
        OkHttpUtil.okHttpPut(true, HttpRequests.getInstance().getWithdrawSubmit(), map, headers, new CallBackUtil.CallBackString() {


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
    protected void onMyNext(ConfigGetAllBean configGetAllBean,int httpbeancode, String error_title, String errorID) {
        infoHint.successUserTXSubmitInfo(configGetAllBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // The message passed to failedUserTXSubmitInfo may be null.
        infoHint.failedUserTXSubmitInfo(t.getMessage());
    }

    public interface InfoHint {
        void successUserTXSubmitInfo(ConfigGetAllBean configGetAllBean, int httpbeancode, String error_title, String errorID);
        void failedUserTXSubmitInfo(String error);
    }

}

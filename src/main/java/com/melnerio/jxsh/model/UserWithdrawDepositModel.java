/*
 * Fetches withdrawal data for the current user from the endpoint named getWithdraw with a GET and
 * reports it as a WithdrawDepositBean through InfoHint. request() takes no arguments. It clears
 * the shared ParameUtils instance, sets userId from SPUtils and passes the JSON object to
 * mainThreadChanged. onMyObservable then adds the stored sessionId header and forwards the
 * HttpBean or the exception to the emitter for onMyNext or onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.WithdrawDepositBean;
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

public class UserWithdrawDepositModel extends BaseModel<WithdrawDepositBean> {

    private InfoHint infoHint;

    public UserWithdrawDepositModel(InfoHint infoHint) {
        super(WithdrawDepositBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        ParameUtils.getInstance().clearParameter();
        // The userId is read when request() runs, so it reflects whatever value is stored at that
        // moment, and the header's sessionId is read separately at send time.
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // The session goes in the header while the user id goes in the parameter map, so both come
        // from stored values rather than from the caller.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getWithdraw(), map, headers, new CallBackUtil.CallBackString() {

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
    protected void onMyNext(WithdrawDepositBean withdrawDepositBean, int httpbeancode, String error_title, String errorID) {
        infoHint.successUserWithdrawDepositInfo(withdrawDepositBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // A message-less exception yields a null string for the listener.
        infoHint.failedUserWithdrawDepositInfo(t.getMessage());
    }

    public interface InfoHint {
        void successUserWithdrawDepositInfo(WithdrawDepositBean withdrawDepositBean, int httpbeancode, String error_title, String errorID);
        void failedUserWithdrawDepositInfo(String error);
    }

}

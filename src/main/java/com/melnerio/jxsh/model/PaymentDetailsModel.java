/*
 * Fetches the wallet detail records for one account type and month, and passes the parsed result
 * or the error text to an InfoHint listener. request fills the shared ParameUtils singleton and
 * hands its JSON object to mainThreadChanged. onMyObservable sends a GET with a session header and
 * pushes the outcome into the emitter, and onMyNext and onMyError pass results on to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PaymentDetailsBean;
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

public class PaymentDetailsModel extends BaseModel<PaymentDetailsBean>{
    /**
     * Receives every success and failure; it is set only in the constructor.
     */
    private InfoHint infoHint;
    public PaymentDetailsModel(InfoHint infoHint){
        super(PaymentDetailsBean.class);
        this.infoHint = infoHint;
    }
    /**
     * Both arguments are sent as given, with no format check on month, and userId is read from
     * SPUtils at call time rather than taken as an argument.
     */
    public void request(String accountType,String month){
        // ParameUtils is one instance shared by every model here, so it is cleared first to keep
        // another request's keys out of this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("accountType",accountType);
        ParameUtils.getInstance().setParameter("month",month);
        // Page 1 with a page size of 9999999 asks for the month's records in a single page instead
        // of paging through them.
        ParameUtils.getInstance().setParameter("pageNum","1");
        ParameUtils.getInstance().setParameter("pageSize","9999999");
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session id is read again on every call, so each request carries whatever value is
        // stored at that moment.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getWalletDetail(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // The emitter receives the HttpBean built by OkHttpUtil.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PaymentDetailsBean data, int code, String msg, String ts) {
        infoHint.successInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message text reaches the listener, and Throwable.getMessage returns null for an
        // exception created without one.
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint{
        void successInfo(PaymentDetailsBean data, int code, String msg, String ts);
        void failedInfo(String err);
    }
}

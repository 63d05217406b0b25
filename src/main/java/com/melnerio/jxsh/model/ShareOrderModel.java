/*
 * Loads a ConfigGetAllBean from the config-get-all endpoint with a GET and hands the result or an
 * error message to a listener. request sends an empty parameter set: it only clears the shared
 * ParameUtils builder before passing its JSON object to mainThreadChanged. onMyObservable makes
 * the call with the session id header and pushes the HttpBean response or the exception into the
 * emitter. onMyNext and onMyError forward to InfoHint.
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

public class ShareOrderModel extends BaseModel<ConfigGetAllBean> {

    private ShareOrderModel.InfoHint infoHint;

    public ShareOrderModel(ShareOrderModel.InfoHint infoHint) {
        super(ConfigGetAllBean.class);
        this.infoHint = infoHint;
    }

    public void request(int refereeId) {
        // No parameter is set after clearing, so the call goes out with whatever an empty builder
        // yields.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {

        Map<String,String> hearders = new HashMap<>();
        // When no session id is stored, the header value is an empty string.
        hearders.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getConfigGetAll(),
                params, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String pResult, HttpBean response) {
                        // Only the HttpBean reaches the emitter; the body string passed alongside
                        // it is not forwarded.
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(ConfigGetAllBean result, int code, String msg, String obj) {
        infoHint.successShareOrderInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedShareOrderInfo(e.getMessage());
    }

    /**
     * Callback contract for the caller: one method for a ConfigGetAllBean with its code, message
     * and extra string, and one for a failure message.
     */
    public interface InfoHint {
        void successShareOrderInfo(ConfigGetAllBean pResult,int code, String msg, String obj);
        void failedShareOrderInfo(String msg);
    }
}

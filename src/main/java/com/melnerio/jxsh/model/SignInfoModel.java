/*
 * Loads sign-in information with a parameterless GET and reports a SignInfoBean or a failure
 * message to a listener. request only clears the shared ParameUtils builder and passes its empty
 * JSON object to mainThreadChanged. onMyObservable adds the stored session id header, calls the
 * sign-info endpoint and pushes the HttpBean response or the exception into the emitter. onMyNext
 * and onMyError relay to the InfoHint given at construction.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.SignInfoBean;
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

public class SignInfoModel extends BaseModel<SignInfoBean> {
    private SignInfoModel.InfoHint infoHint;

    public SignInfoModel(SignInfoModel.InfoHint infoHint) {
        super(SignInfoBean.class);
        this.infoHint = infoHint;
    }

    public void request() {
        // The builder is cleared so that values left by another model's request are not sent.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {

        Map<String,String> hearders = new HashMap<>();
        // The header falls back to an empty string when no session id is stored.
        hearders.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getSignInfo(),
                params, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String pResult, HttpBean response) {
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(SignInfoBean result, int code, String msg, String obj) {
        infoHint.successSignInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception's message is passed on, and it may be null.
        infoHint.failedSignInfo(e.getMessage());
    }

    public interface InfoHint {
        void successSignInfo(SignInfoBean pResult,int code, String msg, String obj);
        void failedSignInfo(String msg);
    }
}

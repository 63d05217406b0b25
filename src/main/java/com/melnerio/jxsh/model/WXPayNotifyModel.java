/*
 * Sends a POST with no parameters to the payment-notify URL and reports the outcome through
 * InfoHint. request() clears the shared parameter builder, so the JSON handed to mainThreadChanged
 * is empty. onMyObservable posts it with the session header and feeds the HttpBean or the failure
 * into the emitter. Success reaches onMyNext with code, msg and extra, and errors reach onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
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

public class WXPayNotifyModel extends BaseModel<DefaultBean>
{
    private InfoHint infoHint;
    public WXPayNotifyModel(InfoHint infoHint) {
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }

    public void request() {
        // Clearing without setting anything makes the request carry no keys, even if another model
        // left parameters in the shared builder.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }
    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getWxPayNotifyUrl(),map,headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(DefaultBean o, int code, String msg,String extra) {
        infoHint.successWXNotifyInfo(o,code,msg,extra);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception message is forwarded, and getMessage() can return null for exceptions
        // created without one.
        infoHint.failedWXNotifyInfo(e.getMessage());
    }

    public interface InfoHint{
        void successWXNotifyInfo(DefaultBean addMessageBean, int code, String msg, String extra);
        void failedWXNotifyInfo(String msg);
    }
}

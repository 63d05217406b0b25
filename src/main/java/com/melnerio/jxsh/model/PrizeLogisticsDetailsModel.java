/*
 * Fetches logistics details for one prize. request puts the prize id into the shared ParameUtils
 * builder and hands its JSON object to mainThreadChanged. onMyObservable then sends a GET with the
 * stored sessionId header and pushes either the HttpBean or the failure into the emitter. onMyNext
 * and onMyError pass the outcome on to the InfoHint given at construction. The bean class passed
 * to super is the same type that onMyNext receives.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.LogisticsDataBean;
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

public class PrizeLogisticsDetailsModel extends BaseModel<LogisticsDataBean> {

    /**
     * Receives both outcomes. It is never null-checked, so a null passed to the constructor fails
     * only when a result or error arrives.
     */
    private InfoHint infoHint;

    public PrizeLogisticsDetailsModel(InfoHint infoHint) {
        super(LogisticsDataBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successLogisticsInfo(LogisticsDataBean bean, int code, String msg,String bodyData);
        void failedLogisticsInfo(String msg);
    }

    public void request(String peizeId) {
        // ParameUtils is reached through getInstance, so its contents are shared; clearing first
        // keeps keys set by an earlier request out of this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("prizeId",peizeId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        // When no session id is stored, the header is still sent, with an empty value.
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getPrizeLogistic(), params, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(LogisticsDataBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successLogisticsInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // getMessage returns null for exceptions created without a message, so the hint may
        // receive null.
        infoHint.failedLogisticsInfo(throwable.getMessage());
    }
}

/*
 * Fetches refuel data for a given type and link type. request puts both values into the shared
 * ParameUtils builder and passes its JSON object to mainThreadChanged. onMyObservable sends a GET
 * with the sessionId header and forwards the HttpBean or the exception to the emitter. onMyNext
 * reports a RefuelBean with code and message to InfoHint, and onMyError reports only the error
 * message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.RefuelBean;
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

public class RefuelModel extends BaseModel<RefuelBean> {

    private InfoHint infoHint;

    public RefuelModel(InfoHint infoHint) {
        super(RefuelBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        /**
         * This hint has no bodyData parameter, so the body that onMyNext receives is dropped.
         */
        void successInfo(RefuelBean obj, int status, String msg);

        void failedInfo(String msg);
    }

    public void request(String type, String param) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("type", type);
        // The second argument goes out under the key linkType, not param.
        ParameUtils.getInstance().setParameter("linkType", param);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        // An empty value is sent when no session id has been stored.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getRefuel(), params,headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(RefuelBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successInfo(object,httpCode,httpMsg);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // The message can be null for exceptions without one.
        infoHint.failedInfo(throwable.getMessage());
    }

}

/*
 * Posts an order id to the receive address. request puts orderId into the shared ParameUtils
 * builder and passes its JSON object to mainThreadChanged. onMyObservable posts those parameters
 * with the sessionId header, without first turning them into a JSON string as ReceiveEntityModel
 * does. The outcome reaches InfoHint either as a DefaultBean with code, message and body, or as an
 * error message.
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

public class ReceiveOrderModel extends BaseModel<DefaultBean> {

    private InfoHint infoHint;

    public ReceiveOrderModel(InfoHint infoHint) {
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }

    /**
     * These method signatures match ReceiveEntityModel.InfoHint exactly. A class implementing both
     * interfaces therefore has one body per method, serving both models.
     */
    public interface InfoHint {
        void successReceiveInfo(DefaultBean obj,int status, String msg,String bodyData);
        void failedReceiveInfo(String msg);
    }

    public void request(String orderId) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("orderId", orderId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));
        // params is the map built in request, handed to okHttpPost rather than serialised first.
        OkHttpUtil.okHttpPost(true,HttpRequests.getInstance().getReceive(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(DefaultBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successReceiveInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // The message passed on may be null.
        infoHint.failedReceiveInfo(throwable.getMessage());
    }

}

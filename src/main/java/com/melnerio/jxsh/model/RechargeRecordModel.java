/*
 * Loads recharge records for one cps type. request places cpsType, pageNum and pageSize on the
 * shared ParameUtils builder and passes its JSON object to mainThreadChanged. onMyObservable sends
 * a GET with the sessionId header to the record address and forwards the HttpBean or the exception
 * to the emitter. InfoHint then receives a RechargeRecordBean with code, message and body, or the
 * error message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.RechargeRecordBean;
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

public class RechargeRecordModel extends BaseModel<RechargeRecordBean> {

    private InfoHint infoHint;

    public RechargeRecordModel(InfoHint infoHint) {
        super(RechargeRecordBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successRechargeRecordInfo(RechargeRecordBean bean, int code, String msg,String bodyData);
        void failedRechargeRecordInfo(String msg);
    }

    public void request(String clientType) {
        ParameUtils.getInstance().clearParameter();
        // The argument named clientType is sent under the key cpsType.
        ParameUtils.getInstance().setParameter("cpsType",clientType);
        // Only page 1 is ever requested, with a page size of 9999999; this class never asks for a
        // second page.
        ParameUtils.getInstance().setParameter("pageNum","1");
        ParameUtils.getInstance().setParameter("pageSize","9999999");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        // The parameters built in request arrive here as params.
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getChongzhiJL(), params, headers,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(RechargeRecordBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successRechargeRecordInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // The message may be null if the exception had none.
        infoHint.failedRechargeRecordInfo(throwable.getMessage());
    }



}

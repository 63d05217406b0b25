/*
 * Creates a recharge order. request sets a fixed type of APP plus the caller's id, orderFrom and
 * param on the shared ParameUtils builder, and passes its JSON object to mainThreadChanged.
 * onMyObservable posts those four parameters with the sessionId header to the recharge-order
 * address and forwards the HttpBean or the failure to the emitter. The reply is typed as
 * MineWalletOverviewBean and delivered through InfoHint together with code, message and body.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MineWalletOverviewBean;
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

public class RechargeAllTypeModel extends BaseModel<MineWalletOverviewBean> {

    /**
     * Final, so the receiver chosen at construction cannot be replaced later.
     */
    private final InfoHint infoHint;

    public RechargeAllTypeModel(InfoHint infoHint) {
        super(MineWalletOverviewBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successRechargeAllTypeInfo(MineWalletOverviewBean bean, int code, String msg,String bodyData);
        void failedRechargeAllTypeInfo(String msg);
    }

    public void request(String id,String orderFrom,String param) {
        ParameUtils.getInstance().clearParameter();
        // type is fixed as APP, so callers choose only id, orderFrom and param.
        ParameUtils.getInstance().setParameter("type","APP");
        ParameUtils.getInstance().setParameter("id",id);
        ParameUtils.getInstance().setParameter("orderFrom",orderFrom);
        // Null arguments reach setParameter as they are; what gets sent for them depends on
        // ParameUtils.
        ParameUtils.getInstance().setParameter("param",param);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpPost(true,HttpRequests.getInstance().getRechargeOrder(), params, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed call ends the emission stream with this exception.
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(MineWalletOverviewBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successRechargeAllTypeInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // getMessage may return null, and that is what the hint receives.
        infoHint.failedRechargeAllTypeInfo(throwable.getMessage());
    }

}

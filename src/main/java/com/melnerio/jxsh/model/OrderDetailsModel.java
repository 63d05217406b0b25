/*
 * Fetches one order's details with a GET whose URL is built from the order id by getOrderDetails,
 * and reports the parsed OrderDetailsBean, or the error message, to an InfoHint listener. request
 * puts orderId into the shared ParameUtils and passes its map to mainThreadChanged. onMyObservable
 * reads orderId back out of that map to build the URL, sends it with a sessionId header, and
 * pushes the outcome into the RxJava emitter. onMyNext and onMyError hand that outcome on to the
 * listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.OrderDetailsBean;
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

/**
 * 订单详情
 */
public class OrderDetailsModel extends BaseModel<OrderDetailsBean> {
    private InfoHint infoHint;
    public OrderDetailsModel( InfoHint hint){
        super(OrderDetailsBean.class);
        infoHint = hint;
    }

    public void request(String orderId){
        // Clearing first leaves orderId as the only parameter sent.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("orderId", orderId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The map must hold an orderId entry, because its toString() becomes part of the URL;
        // request always sets one. The same map is also passed to okHttpGet.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getOrderDetails(map.get("orderId").toString()), map, httpHeader, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });

    }

    @Override
    protected void onMyNext(OrderDetailsBean bean, int code, String msg, String data) {
        // The bean, code, msg and data reach the listener unchanged.
        infoHint.successDetailsInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedDetailsInfo(e.getMessage());
    }

    public interface InfoHint{
        void successDetailsInfo(OrderDetailsBean bean, int code, String msg, String data);
        void failedDetailsInfo(String errMsg);
    }
}

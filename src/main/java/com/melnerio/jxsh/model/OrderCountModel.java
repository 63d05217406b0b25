/*
 * Fetches order counts by status with a GET to the URL from getOrdersCount and reports the parsed
 * OrderCountBean, or the error message, to an InfoHint listener. request empties the shared
 * ParameUtils and passes its map to mainThreadChanged. onMyObservable sends the GET with a
 * sessionId header and turns the reply or failure into RxJava emitter events. onMyNext and
 * onMyError relay those events to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.OrderCountBean;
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
 * 各种状态订单数量统计
 */
public class OrderCountModel extends BaseModel<OrderCountBean> {
    private InfoHint infoHint;
    public OrderCountModel( InfoHint hint){
        super(OrderCountBean.class);
        this.infoHint = hint;
    }

    public void request(){
        // Clearing with nothing added sends an empty parameter map, so no keys set by another
        // model on the shared ParameUtils reach this GET.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // The sessionId header is the only per-user input to this request.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getOrdersCount(), map, httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(OrderCountBean userOrderCountBean, int code, String msg, String data) {
        infoHint.successCountInfo(userOrderCountBean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message text is forwarded to the listener.
        infoHint.failedCountInfo(e.getMessage());
    }

    public interface InfoHint{
        void successCountInfo(OrderCountBean orderCountBean, int code, String msg, String data);
        void failedCountInfo(String errMsg);
    }
}

/*
 * Fetches one page of the order list with a GET to the URL from getOrderRecord and reports the
 * parsed OrderRecordBean, or the error message, to an InfoHint listener. request fills the shared
 * ParameUtils with paging, userId, order status and sale type, then passes its map to
 * mainThreadChanged. onMyObservable sends that map with a sessionId header and pushes the reply or
 * failure into the RxJava emitter. onMyNext and onMyError hand the outcome to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.OrderRecordBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.JsonUtils;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单列表信息
 */
public class OrderRecordModel extends BaseModel<OrderRecordBean> {
    private InfoHint infoHint;
    public OrderRecordModel(InfoHint hint){
        super(OrderRecordBean.class);
        this.infoHint = hint;
    }

    /**
     * type and heard are sent as orderStatus and saleType; pageNum is sent as text, so 3 becomes
     * "3".
     */
    public void request(int pageNum, String type, String heard){
        // Clearing first keeps keys left by other models on the shared ParameUtils out of this
        // list request.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("pageNum", pageNum+"");
        // The page size is fixed at 10 whatever the caller asks for.
        ParameUtils.getInstance().setParameter("pageSize", "10");
        // With no stored userId, the key is sent holding an empty string.
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        ParameUtils.getInstance().setParameter("orderStatus", type);
        ParameUtils.getInstance().setParameter("saleType", heard);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        JsonUtils.getInstance().getDataJson(map);
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getOrderRecord(), map, httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(OrderRecordBean bean, int code, String msg, String data) {
        // The bean goes to the listener together with the code, msg and data strings.
        infoHint.successListInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint{
        void successListInfo(OrderRecordBean basesBean, int code, String msg, String data);
        void failedListInfo(String errMsg);
    }
}

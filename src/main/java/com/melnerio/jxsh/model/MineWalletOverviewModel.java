/*
 * Builds an order-creation request from goods, group, payment and consignee fields, sends it as a
 * POST to the URL from getGroupPayCreateOrder, and reports the reply as a MineWalletOverviewBean,
 * or the failure message, to an InfoHint listener. request loads the fields into the shared
 * ParameUtils and hands its map to mainThreadChanged. onMyObservable posts a parameter map with a
 * sessionId header and pushes the HTTP outcome into the RxJava emitter. onMyNext and onMyError
 * then pass the typed result or the error text to the listener fixed at construction.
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

/**
 * 拼团 创建支付订单
 */
public class MineWalletOverviewModel extends BaseModel<MineWalletOverviewBean> {
    private InfoHint infoHint;

    public MineWalletOverviewModel(InfoHint hint){
        super(MineWalletOverviewBean.class);
        infoHint = hint;
    }

    /**
     * Several arguments go out under different server keys: number as num, payWay as payType,
     * buyWay as isAloneBuy, and the shr* consignee fields as name, mobile, province, city, area
     * and detailAddress.
     */
    public void request(String goodsId, String groupId, String groupConfigId, String number, String payMoney, String payWay, String shrName, String shrTel, String shrProvince, String shrCity, String shrArea, String shrAddress, String buyWay) {
        // ParameUtils is a shared instance, so clearing it first keeps keys set by an earlier
        // request out of this one.
        ParameUtils.getInstance().clearParameter();
        // With no stored userId the key is still sent, holding the empty default.
        ParameUtils.getInstance().setParameter("userId",  SPUtils.instance().getStringKey("userId",""));
        ParameUtils.getInstance().setParameter("goodsId", goodsId);
        ParameUtils.getInstance().setParameter("groupId",groupId);
        ParameUtils.getInstance().setParameter("groupConfigId",groupConfigId);
        ParameUtils.getInstance().setParameter("num", number);
        ParameUtils.getInstance().setParameter("payMoney", payMoney);
        ParameUtils.getInstance().setParameter("payType", payWay);
        ParameUtils.getInstance().setParameter("name", shrName);
        ParameUtils.getInstance().setParameter("mobile", shrTel);
        ParameUtils.getInstance().setParameter("province", shrProvince);
        ParameUtils.getInstance().setParameter("city", shrCity);
        ParameUtils.getInstance().setParameter("area", shrArea);
        ParameUtils.getInstance().setParameter("detailAddress", shrAddress);
        // Fixed value sent on every call; it does not come from the caller.
        ParameUtils.getInstance().setParameter("clientType", "3");
        ParameUtils.getInstance().setParameter("isAloneBuy", buyWay);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        // A missing session still puts the header in the map, with an empty value.
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getGroupPayCreateOrder(), map, httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MineWalletOverviewBean bean, int code, String msg, String data) {
        infoHint.successMineWalletOverviewInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the throwable's message reaches the listener, and getMessage can be null for
        // exceptions built without one.
        infoHint.failedMineWalletOverviewInfo(e.getMessage());
    }

    public interface InfoHint{
        void successMineWalletOverviewInfo(MineWalletOverviewBean basesBean, int code, String msg, String data);
        void failedMineWalletOverviewInfo(String errMsg);
    }
}

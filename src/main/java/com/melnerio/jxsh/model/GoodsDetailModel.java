/*
 * Requests one commodity's details by its goodsSign and delivers them as a CommodityDetailsBean to
 * an InfoHint listener. request resets the shared ParameUtils holder, sets the single goodsSign
 * key and passes the JSON object to mainThreadChanged. onMyObservable performs a GET to the
 * goods-detail address with the session id taken from SPUtils, feeding the failure or the HttpBean
 * into the Rx emitter; the onMyNext and onMyError overrides relay the result to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CommodityDetailsBean;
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

public class GoodsDetailModel extends BaseModel<CommodityDetailsBean> {
    private InfoHint infoHint;

    public GoodsDetailModel(InfoHint in) {
        super(CommodityDetailsBean.class);
        infoHint=in;
    }

    public void request(String goodsSign) {

        // Reset first because the holder is shared across models; only goodsSign should reach this
        // request.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("goodsSign",goodsSign);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGoods_detail(), params,maps,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                // Under RxJava an emitter is finished after onError, so nothing further is emitted
                // for this call.
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });
    }
    @Override
    protected void onMyNext(CommodityDetailsBean s, int code, String hint, String url) {
        infoHint.successGoodsDetailInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        infoHint.failedGoodsDetailInfo(throwable.getMessage());
    }

    /**
     * Implemented by the owner of the model: the success method gets the bean with code, hint and
     * url as passed to onMyNext, the failure method only the message text.
     */
    public interface InfoHint {
        void successGoodsDetailInfo(CommodityDetailsBean s, int code, String hint, String url);
        void failedGoodsDetailInfo(String error);
    }
}

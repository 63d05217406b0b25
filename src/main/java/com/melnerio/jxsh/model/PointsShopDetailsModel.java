/*
 * Loads the details of one points mall item for the current user and passes the
 * PointsMallDetailsBean result or the error text to an InfoHint listener. request reads userId
 * from SPUtils, sets it with goodsId on the shared ParameUtils object, and passes its JSON to
 * mainThreadChanged. onMyObservable sends the GET with the session header and pushes the response
 * or failure into the emitter.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PointsMallDetailsBean;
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

public class PointsShopDetailsModel extends BaseModel<PointsMallDetailsBean>{
    /**
     * Single listener for this model, assigned in the constructor.
     */
    private InfoHint infoHint;
    public PointsShopDetailsModel(InfoHint infoHint){
        super(PointsMallDetailsBean.class);
        this.infoHint = infoHint;
    }
    public void request(String goodsId){
        ParameUtils.getInstance().clearParameter();
        // userId comes from stored preferences at call time, so the details requested match
        // whoever is logged in when request runs, not when the model was built.
        ParameUtils.getInstance().setParameter("userId",SPUtils.instance().getStringKey("userId",""));
        // goodsId is sent as given, without a null or empty check.
        ParameUtils.getInstance().setParameter("goodsId",goodsId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session id travels in a header, while userId travels as a query parameter, so both
        // identify the user.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getExchangeGoodsDetail(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // The emitter gets the HttpBean rather than the raw response text.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PointsMallDetailsBean data, int code, String msg, String ts) {
        // code and msg are passed along so the listener can tell server-side errors apart from a
        // usable data object.
        infoHint.successPointsGoodsInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message string is forwarded, and it can be null.
        infoHint.failedPointsGoodsInfo(e.getMessage());
    }

    public interface InfoHint{
        void successPointsGoodsInfo(PointsMallDetailsBean data, int code, String msg, String ts);
        void failedPointsGoodsInfo(String err);
    }
}

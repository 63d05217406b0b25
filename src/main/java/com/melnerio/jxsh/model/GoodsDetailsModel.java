/*
 * Fetches goods details for a goodsId and the current user, delivering a GoodsDetailsBean to an
 * InfoHint listener. request rebuilds the shared ParameUtils parameters and passes their JSON
 * object to mainThreadChanged. onMyObservable sends a GET to the goods-details address with the
 * params map and a session map, pushing either the error or the HttpBean into the emitter. The
 * onMyNext and onMyError overrides hand the bean or the message to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GoodsDetailsBean;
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

public class GoodsDetailsModel extends BaseModel<GoodsDetailsBean> {
    private InfoHint infoHint;

    public GoodsDetailsModel(InfoHint in) {
        super(GoodsDetailsBean.class);
        infoHint=in;
    }

    public void request(String goodsId) {

        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("goodsId",goodsId);
        // The user id comes from SPUtils rather than the caller; when none is stored, the empty
        // string is sent.
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map params) {
        Map<String, String> maps = new HashMap<>();
        // Both the user id above and this session id are read at request time, so a login change
        // is picked up on the next call.
        maps.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGoodsDetails(), params,maps,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(GoodsDetailsBean s, int code, String hint, String url) {
        infoHint.successGoodsDetailsInfo(s,code,hint,url);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // Only the message text reaches the listener, and it may be null for exceptions without
        // one.
        infoHint.failedGoodsDetailsInfo(throwable.getMessage());
    }

    public interface InfoHint {
        void successGoodsDetailsInfo(GoodsDetailsBean s, int code, String hint, String url);
        void failedGoodsDetailsInfo(String error);
    }
}

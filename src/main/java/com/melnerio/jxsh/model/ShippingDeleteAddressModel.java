/*
 * Deletes one shipping address by posting its id as JSON to the delete-address endpoint, then
 * reports a DefaultBean or a failure message to a listener. request clears the shared ParameUtils
 * builder, sets the id and passes the builder's JSON object to mainThreadChanged. onMyObservable
 * serialises the params map it receives with JsonUtils, adds the session id header and posts it,
 * pushing the HttpBean response or the exception into the emitter. onMyNext and onMyError relay to
 * InfoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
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

public class ShippingDeleteAddressModel extends BaseModel<DefaultBean> {

    private ShippingDeleteAddressModel.InfoHint infoHint;

    public ShippingDeleteAddressModel(ShippingDeleteAddressModel.InfoHint infoHint) {
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }

    public void request(String id) {
        ParameUtils.getInstance().clearParameter();
        // id is the only parameter, so the request carries just this key.
        ParameUtils.getInstance().setParameter("id", id);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        // POST endpoints take a JSON string, so the map is serialised here; the GET models pass
        // the map itself.
        String s = JsonUtils.getInstance().getDataJson(params);
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpPostJson(true, HttpRequests.getInstance().getDeleteShippingAddressList(),
                s, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        // Emits the HttpBean; the raw result string is not forwarded.
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(DefaultBean result, int code, String msg, String obj) {
        infoHint.successDeleteInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception's message goes to the listener, and it may be null.
        infoHint.failedDeleteInfo(e.getMessage());
    }

    public interface InfoHint {
        void successDeleteInfo(DefaultBean pResult,int code, String msg, String obj);
        void failedDeleteInfo(String msg);
    }
}

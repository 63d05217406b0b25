/*
 * Retrieves the user's shipping address list with a GET and reports it as a ShippingAddressBean,
 * or reports a failure message, to a listener. request clears the shared ParameUtils builder and
 * passes its now-empty JSON object to mainThreadChanged. onMyObservable adds the stored session id
 * header, calls the address-list endpoint and pushes the response or exception into the emitter.
 * onMyNext and onMyError relay to the InfoHint set in the constructor.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ShippingAddressBean;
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

public class ShippingAddressListModel extends BaseModel<ShippingAddressBean> {

    private ShippingAddressListModel.InfoHint infoHint;

    public ShippingAddressListModel(ShippingAddressListModel.InfoHint infoHint) {
        super(ShippingAddressBean.class);
        this.infoHint = infoHint;
    }

    public void request() {
        // Clearing keeps parameters set by another model's earlier request out of this call.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // The session id header is the only per-user value sent, since the parameter set is empty.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getShippingAddressList(),
                params, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(ShippingAddressBean result, int code, String msg, String obj) {
        // The bean type here matches BaseModel's type parameter and the class given to super.
        infoHint.successListInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint {
        void successListInfo(ShippingAddressBean pResult,int code, String msg, String obj);
        /**
         * Receives only e.getMessage(), so the exception type is not passed on.
         */
        void failedListInfo(String msg);
    }
}

/*
 * Creates or updates a shipping address by posting its fields as JSON to the update-address
 * endpoint, then reports a DefaultBean or a failure message to a listener. request copies fields
 * from an AddressBean into the shared ParameUtils builder, normalising the id, post code and
 * default flag, and passes the builder's JSON object to mainThreadChanged. onMyObservable
 * serialises the params it receives with JsonUtils, adds the session id header and posts. The
 * response or exception goes into the emitter, and onMyNext and onMyError relay it to InfoHint.
 */
package com.melnerio.jxsh.model;

import android.text.TextUtils;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.bean.ShippingAddressBean;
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

public class ShippingUpdateAddressModel extends BaseModel<DefaultBean> {

    private ShippingUpdateAddressModel.InfoHint infoHint;

    public ShippingUpdateAddressModel(ShippingUpdateAddressModel.InfoHint infoHint) {
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }

    /**
     * When addAddress is 1 the id is sent as an empty string; any other value sends bean.getId().
     * bean must be non-null either way, because its other fields are read unconditionally.
     */
    public void request(ShippingAddressBean.AddressBean bean, int addAddress) {
        ParameUtils.getInstance().clearParameter();
        if (addAddress==1){
            ParameUtils.getInstance().setParameter("id", "");
        }else {
            ParameUtils.getInstance().setParameter("id", bean.getId());
        }
        ParameUtils.getInstance().setParameter("name",bean.getName());
        ParameUtils.getInstance().setParameter("mobile",bean.getMobile());
        ParameUtils.getInstance().setParameter("province",bean.getProvince());
        ParameUtils.getInstance().setParameter("city",bean.getCity());
        ParameUtils.getInstance().setParameter("area",bean.getArea());
        ParameUtils.getInstance().setParameter("detailAddress",bean.getDetailAddress());
        // A post code that is null, empty or the literal text "null" is sent as an empty string.
        // For example, "null" yields postCode "", while "100000" is sent unchanged.
        if (bean.getPostCode()!= null && !TextUtils.isEmpty(bean.getPostCode()) &&  !TextUtils.equals(bean.getPostCode(),"null")){
            ParameUtils.getInstance().setParameter("postCode", bean.getPostCode());
        }else {
            ParameUtils.getInstance().setParameter("postCode", "");
        }
        // TextUtils.isEmpty also treats null as empty, so a missing flag falls back to the integer
        // 0, while a present flag is sent as the bean's String value.
        if (!TextUtils.isEmpty(bean.getIsDefault())){
            ParameUtils.getInstance().setParameter("isDefault", bean.getIsDefault());
        }else {
            ParameUtils.getInstance().setParameter("isDefault", 0);
        }
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        // The whole parameter map, built in request, becomes the JSON body string.
        String s = JsonUtils.getInstance().getDataJson(params);
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpPostJson(true, HttpRequests.getInstance().getUpdateShippingAddressList(),
                s, hearders, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(DefaultBean result, int code, String msg, String obj) {
        // Called with the parsed DefaultBean, for both new and edited addresses alike.
        infoHint.successInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(DefaultBean pResult,int code, String msg, String obj);
        void failedInfo(String msg);
    }
}

/*
 * Fetches the city list from the endpoint named getCityList with a GET and reports it as a
 * CityListBean through InfoHint. request() only clears the shared ParameUtils instance before
 * handing its JSON object to mainThreadChanged, so no parameters are added here. onMyObservable
 * attaches the stored sessionId header and pushes the HttpBean or the exception into the emitter.
 * onMyNext and onMyError pass the outcome to successCityInfo or failedCityInfo.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CityListBean;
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

public class UserCityModel extends BaseModel<CityListBean> {

    private InfoHint infoHint;

    public UserCityModel(InfoHint infoHint) {
        super(CityListBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        ParameUtils.getInstance().clearParameter();
        // The clear is still needed because the instance is shared; without it, parameters set by
        // another model's request would be sent with this one.
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        // The session id is the only header; it is read again on each send.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getCityList(), map, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception exception) {
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                e.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(CityListBean cityListBean, int httpbeancode, String error_title, String errorID) {
        infoHint.successCityInfo(cityListBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // A null message reaches the listener as a null string.
        infoHint.failedCityInfo(t.getMessage());
    }

    public interface InfoHint {
        void successCityInfo(CityListBean cityListBean, int httpbeancode, String error_title, String errorID);
        void failedCityInfo(String error);
    }

}

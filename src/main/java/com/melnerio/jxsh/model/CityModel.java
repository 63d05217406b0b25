/*
 * Fetches the city list without parameters and relays the parsed CityBean, or the failure, to an
 * InfoHint listener. request() clears the shared ParameUtils singleton and passes its JSON object
 * to mainThreadChanged. onMyObservable performs the GET with the stored session id and forwards
 * the HttpBean or the exception into the emitter. onMyNext and onMyError hand the bean with
 * retcode, retmsg and body, or just the error message, to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CityBean;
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

public class CityModel extends BaseModel<CityBean> {

    private InfoHint infoHint;

    public CityModel(InfoHint infoHint) {
        super(CityBean.class);
        this.infoHint = infoHint;
    }

    public void request() {
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {

        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getCity(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception exception) {

                // onError ends the emitter's stream, so no onNext can follow a failed call.
                e.onError(exception);
            }

            @Override
            public void onResponse(String response, HttpBean result) {
                e.onNext(result);
            }
        });
    }


    @Override
    protected void onMyNext(CityBean o, int retcode, String retmsg, String body) {
        infoHint.successCityInfo(o,retcode,retmsg,body);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedCityInfo(e.getMessage());
    }

    public interface InfoHint {
        void successCityInfo(CityBean o, int retcode,String retmsg,String body);

        void failedCityInfo(String body);
    }
}

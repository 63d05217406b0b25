/*
 * Sends a GET with a single id parameter to the endpoint named getMaterialDelete and reports back
 * through InfoHint, whose methods take a ConfigGetAllBean. request(id) resets the shared
 * ParameUtils instance, sets id and passes the JSON object to mainThreadChanged. onMyObservable
 * adds the stored sessionId header, then pushes either the HttpBean or the exception into the
 * emitter. onMyNext and onMyError relay the outcome to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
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

public class TemplateDeteleModel extends BaseModel<ConfigGetAllBean> {

    private InfoHint infoHint;

    public TemplateDeteleModel(InfoHint infoHint) {
        // ConfigGetAllBean.class matches the type parameter, which is the type onMyNext receives,
        // not the raw HttpBean that the callback emits.
        super(ConfigGetAllBean.class);
        this.infoHint = infoHint;
    }

    public void request(String id){
        ParameUtils.getInstance().clearParameter();
        // The id is passed through as given; nothing here checks it for null or empty.
        ParameUtils.getInstance().setParameter("id",id);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getMaterialDelete(), map, headers, new CallBackUtil.CallBackString() {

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
    protected void onMyNext(ConfigGetAllBean configGetAllBean, int httpbeancode, String error_title, String errorID) {
        infoHint.successADConfigGetAllInfo(configGetAllBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // Listeners may get a null string here when the exception carries no message.
        infoHint.failedADConfigGetAllInfo(t.getMessage());
    }

    public interface InfoHint {
        void successADConfigGetAllInfo(ConfigGetAllBean configGetAllBean, int httpbeancode, String error_title, String errorID);
        void failedADConfigGetAllInfo(String error);
    }

}

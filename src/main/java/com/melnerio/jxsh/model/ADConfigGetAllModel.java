/*
 * Fetches the full ad configuration with a GET that carries no parameters, and relays the typed
 * outcome to an InfoHint listener. request() resets the shared ParameUtils singleton and hands its
 * JSON object to mainThreadChanged. The onMyObservable override sends the HTTP call and pushes the
 * HttpBean or the exception into the emitter. onMyNext and onMyError then pass the parsed
 * ConfigGetAllBean, or the error message, on to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ADConfigGetAllModel extends BaseModel<ConfigGetAllBean> {

    private InfoHint infoHint;

    public ADConfigGetAllModel(InfoHint infoHint) {
        super(ConfigGetAllBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        // Clearing first matters because ParameUtils is a shared singleton, so parameters left by
        // another model's request would otherwise be sent here.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        // this request is sent without a session header
        HashMap<String,String> headers = new HashMap<>();
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getConfigGetAll(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception exception) {

                e.onError(exception);
            }

            @Override
            public void onResponse(String response, HttpBean result) {
                e.onNext(result);
            }
        });
    }


    @Override
    protected void onMyNext(ConfigGetAllBean o, int retcode, String retmsg, String body) {
        infoHint.successADConfigGetAllInfo(o,retcode,retmsg,body);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only getMessage() is passed on, so the listener gets null when the exception carries no
        // message.
        infoHint.failedADConfigGetAllInfo(e.getMessage());
    }

    public interface InfoHint {
        void successADConfigGetAllInfo(ConfigGetAllBean o, int retcode, String retmsg, String body);

        void failedADConfigGetAllInfo(String body);
    }
}

/*
 * Sends a login request built from an invite code, a token, a fixed "android" type and the device
 * id, and hands the parsed Login2Bean or the failure message to an InfoHint listener. request
 * fills the shared ParameUtils builder and passes its JSON object to mainThreadChanged.
 * onMyObservable posts to the click-login URL and sends the HttpBean or the exception to the
 * emitter. onMyNext and onMyError relay the outcome.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.Login2Bean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginModel extends BaseModel<Login2Bean> {
    private InfoHint infoHint;

    public LoginModel(InfoHint i) {
        super(Login2Bean.class);
        infoHint = i;
    }

    /**
     * Both arguments are put into the request as given; nothing is checked before the call.
     */
    public void request(String inviteCode,String token) {
        // Clear first so parameters from another model's request do not go out with the login.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("inviteCode", inviteCode);
        ParameUtils.getInstance().setParameter("token",token);
        // The type is always the literal "android", whatever the caller passes.
        ParameUtils.getInstance().setParameter("type","android");
        // The device id is read through SystemUtils, with the application instance as the context,
        // each time a login is made.
        ParameUtils.getInstance().setParameter("dId", SystemUtils.getDeviceId(MApplication.getInstance()));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // Uses the okHttpPost overload that takes only the URL, params and callback.
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getClickLogin(), params, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {
                emitter.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(Login2Bean info, int code, String msg, String d) {
        // The extra string d is not passed to the listener.
        infoHint.successInfo(info, code, msg);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the exception message reaches the listener.
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(Login2Bean infoBean, int code, String msg);

        void failedInfo(String s);
    }
}

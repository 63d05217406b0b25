/*
 * Sends a phone number, a verification code, an invite code and a device id to the
 * register-or-login endpoint and reports the LoginBean to the InfoHint listener. request rebuilds
 * the shared parameter holder with these four values and passes its JSON to mainThreadChanged.
 * onMyObservable then POSTs the map it receives, without any headers. Success and failure are
 * forwarded to the listener through onMyNext and onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.LoginBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SystemUtils;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import okhttp3.Call;

public class GetCodeLoginModel extends BaseModel<LoginBean> {

    private InfoHint infoHint;

    public GetCodeLoginModel(InfoHint infoHint) {
        super(LoginBean.class);
        this.infoHint = infoHint;


    }

    public void request(String phone, String code,String inviteCode) {
        // Clearing first stops keys from a previous request on the shared holder from being posted
        // along with the login fields.
        ParameUtils.getInstance().clearParameter();


        ParameUtils.getInstance().setParameter("phone", phone);
        ParameUtils.getInstance().setParameter("code", code);
        // inviteCode is always set, so whatever the caller passes is sent, including an empty
        // value.
        ParameUtils.getInstance().setParameter("inviteCode", inviteCode);
        // The device id is read through SystemUtils using the application instance, so each login
        // also reports which device made it.
        ParameUtils.getInstance().setParameter("dId",SystemUtils.getDeviceId(MApplication.getInstance()));


        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {


        // Unlike the GET models, this call uses okHttpPost and passes no header map, so no
        // sessionId is attached.
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getRegisterOrLogin(), map, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(LoginBean loginBean, int code, String msg, String data) {
        // The listener gets the code and msg next to the bean, so it can tell a rejected code from
        // a successful login.
        infoHint.successInfo(loginBean, code, msg, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(LoginBean loginBean, int code, String msg, String data);

        void failedInfo(String msg);
    }

}

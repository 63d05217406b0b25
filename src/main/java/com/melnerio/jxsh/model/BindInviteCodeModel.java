/*
 * Submits an invitation code and relays the result to an InfoHint listener, with the reply parsed
 * as a DemoBean. request() resets the shared ParameUtils singleton, sets invitationCode and hands
 * the JSON object to mainThreadChanged. onMyObservable sends it as a GET with the stored session
 * id and pushes the HttpBean or the exception into the emitter. onMyNext and onMyError forward the
 * bean or the error message to infoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DemoBean;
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

public class BindInviteCodeModel extends BaseModel<DemoBean> {

    private InfoHint infoHint;

    public BindInviteCodeModel(InfoHint infoHint) {
        super(DemoBean.class);
        this.infoHint = infoHint;
    }

    public void request(String invitationCode) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("invitationCode", invitationCode);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }


    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map parameter) {

        Map<String,String> headers = new HashMap<>();
        // Sends the stored session id as a header, with "" given to SPUtils as the default.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getbindInvitationCode(), parameter, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(DemoBean o, int retcode, String retmsg, String body) {
        infoHint.successInfo(o, retcode, retmsg, body);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only getMessage() reaches the listener, and it is null for exceptions created without a
        // message.
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(DemoBean o, int retcode, String retmsg, String body);

        void failedInfo(String body);
    }
}

/*
 * Requests a verification code for a phone number by POSTing to the send-code endpoint. request
 * rebuilds the shared parameter holder and passes its JSON to mainThreadChanged, and
 * onMyObservable posts the map it receives. There is no listener: a success is ignored, and an
 * error only shows a fixed toast.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.HomeBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.ToastUtils;

import io.reactivex.ObservableEmitter;

import java.util.Map;

import okhttp3.Call;

public class GetCodeModel extends BaseModel<HomeBean> {


    /**
     * There is no callback parameter, so callers of this model learn nothing about the outcome.
     */
    public GetCodeModel() {
        super(HomeBean.class);

    }

    //  获取验证码
    public void request(String phone, String state) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("phone", phone);
        // state must be non-null because equals is called on it. isBind is added only when state
        // is "1"; for "0" or any other value, only the phone is sent.
        if (state.equals("1")) {
            ParameUtils.getInstance().setParameter("isBind", state);
        }

        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {


        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getSendCode(), map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {
                // The raw HttpBean is emitted whatever its code, so an error reported by the
                // server in the body does not reach onMyError.
                emitter.onNext(httpBean);

            }
        });

    }

    /**
     * The success path is empty, so a code sent without error produces no visible effect.
     */
    @Override
    protected void onMyNext(HomeBean homeBean, int code, String msg, String data) {

    }

    @Override
    protected void onMyError(Throwable e) {
        // The exception is dropped, and the user sees only a fixed message.
        ToastUtils.show("验证码获取失败");
    }


}

/*
 * Requests data with an empty parameter set from the URL HttpRequests returns from getBuyCourse,
 * and hands the parsed HomeBean or the error message to an InfoHint listener. request clears the
 * shared ParameUtils builder and passes its JSON object to mainThreadChanged. The onMyObservable
 * override sends a GET with the sessionId header and emits the HttpBean or the exception. onMyNext
 * and onMyError forward the outcome to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.HomeBean;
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

public class HomeModel extends BaseModel<HomeBean> {
    private InfoHint infoHint;

    public HomeModel(InfoHint i) {
        super(HomeBean.class);
        infoHint = i;
    }

    public void request() {
        // Clearing without setting anything sends an empty parameter object and drops keys another
        // model left in the shared builder.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // GET with no query keys; only the sessionId header identifies the caller.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getBuyCourse(), params, hearderParam, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(HomeBean info, int code, String msg, String d) {
        // The string d from the base class is dropped; the listener gets just the bean, code and
        // message.
        infoHint.successInfo(info, code, msg);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Failure is reduced to the exception's message.
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(HomeBean infoBean, int code, String msg);

        void failedInfo(String s);
    }
}

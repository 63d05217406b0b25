/*
 * Marks a sign-in task as done by posting channelType "1" and the given taskId as JSON to the
 * task-done endpoint, then reports a SignInTaskBean or a failure message to a listener. request
 * resets the shared ParameUtils builder, sets both parameters and passes its JSON object to
 * mainThreadChanged. onMyObservable serialises the params with JsonUtils, adds the session id
 * header and posts, sending the HttpBean response or the exception to the emitter. onMyNext and
 * onMyError forward to InfoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.SignInTaskBean;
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

public class SignInTaskModel extends BaseModel<SignInTaskBean> {
    private SignInTaskModel.InfoHint infoHint;

    public SignInTaskModel(InfoHint infoHint) {
        super(SignInTaskBean.class);
        this.infoHint = infoHint;
    }

    public void request(String taskId) {
        ParameUtils.getInstance().clearParameter();
        // channelType is fixed at "1" here, so the caller can choose only taskId.
        ParameUtils.getInstance().setParameter("channelType", "1");
        ParameUtils.getInstance().setParameter("taskId", taskId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        // The params map is converted to the JSON body string that okHttpPostJson expects.
        String jsonStr = JsonUtils.getInstance().getDataJson(params);
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpPostJson(true, HttpRequests.getInstance().getuserTaskDone(),
                jsonStr, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        // The HttpBean is emitted rather than the raw result string.
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(SignInTaskBean result, int code, String msg, String obj) {
        // Called with the parsed SignInTaskBean together with the response code, message and extra
        // string.
        infoHint.successSignIn(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedSignIn(e.getMessage());
    }

    public interface InfoHint {
        void successSignIn(SignInTaskBean pResult,int code, String msg, String obj);
        void failedSignIn(String msg);
    }
}

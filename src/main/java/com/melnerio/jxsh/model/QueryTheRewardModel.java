/*
 * Asks the server for the reward of one task. request puts taskId into the shared ParameUtils
 * builder and passes its JSON object to mainThreadChanged. onMyObservable performs a GET to the
 * task-reward address with the stored sessionId header. The success or the failure is relayed to
 * InfoHint, with the result typed as SignInTaskBean. The status argument of
 * successQueryTheRewardInfo carries the httpCode value from onMyNext.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.SignInTaskBean;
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

public class QueryTheRewardModel extends BaseModel<SignInTaskBean> {

    private InfoHint infoHint;
    private String taskId;

    public QueryTheRewardModel(InfoHint infoHint) {
        super(SignInTaskBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successQueryTheRewardInfo(SignInTaskBean obj, int status, String msg,String bodyData);
        void failedQueryTheRewardInfo(String msg);
    }

    public void request(String taskId) {
        this.taskId =taskId;
        // Clears keys that an earlier request left in the shared builder before taskId is added.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("taskId",taskId);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getTaskGetTaskReward(), params,headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // In RxJava, onError ends this emission stream, so no bean follows a failure.
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(SignInTaskBean object, int httpCode, String httpMsg,String bodyData) {
        // httpCode is passed in the position the interface names status.
        infoHint.successQueryTheRewardInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // getMessage can be null, and the hint receives it unchanged.
        infoHint.failedQueryTheRewardInfo(throwable.getMessage());
    }

}

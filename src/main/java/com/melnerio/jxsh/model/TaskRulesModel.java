/*
 * Fetches one result from the endpoint that HttpRequests names getRoleExplain and passes the
 * outcome to an InfoHint listener. request() fills the shared ParameUtils instance with a
 * channelType of "1" and hands its JSON object to mainThreadChanged. onMyObservable then sends a
 * GET with the stored sessionId as a header and feeds the emitter. onMyNext or onMyError forward
 * the result to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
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

public class TaskRulesModel extends BaseModel<HttpBean> {
    private InfoHint infoHint;

    public TaskRulesModel(InfoHint infoHint) {
        super(HttpBean.class);
        this.infoHint = infoHint;
    }

    public void request(){
        // Clearing first stops parameters left in the shared instance by an earlier request, from
        // this or another model, from being sent along.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("channelType","1");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> headers = new HashMap<>();
        // The session id is read on every send rather than at construction, so a value stored
        // after this model was built is still used.
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getRoleExplain(), map, headers, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception exception) {
                // A transport failure is signalled as an error on the emitter rather than as a
                // value.
                e.onError(exception);
            }

            @Override
            public void onResponse(String s,HttpBean httpBean) {
                e.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(HttpBean httpBean,int httpbeancode, String error_title, String errorID) {
        infoHint.successRulesInfo(httpBean,httpbeancode,error_title,errorID);
    }

    @Override
    protected void onMyError(Throwable t) {
        // getMessage() can be null for an exception built without a message, so the listener may
        // receive a null error string.
        infoHint.failedRulesInfo(t.getMessage());
    }

    public interface InfoHint {
        void successRulesInfo(HttpBean httpBean,int httpbeancode, String error_title, String errorID);
        void failedRulesInfo(String error);
    }
}

/*
 * Fetches the sign-in task list for a given channel type with a GET and reports a
 * SignInTaskListBean or a failure message to a listener. request clears the shared ParameUtils
 * builder, sets channelType from its argument and passes the builder's JSON object to
 * mainThreadChanged. onMyObservable adds the stored session id header, calls the task-list
 * endpoint with the params map it receives and pushes the response or exception into the emitter.
 * onMyNext and onMyError relay to the InfoHint given at construction.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.SignInTaskListBean;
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

public class SignInTaskListModel extends BaseModel<SignInTaskListBean> {
    private SignInTaskListModel.InfoHint infoHint;

    public SignInTaskListModel(SignInTaskListModel.InfoHint infoHint) {
        super(SignInTaskListBean.class);
        this.infoHint = infoHint;
    }

    public void request(String channelType) {
        ParameUtils.getInstance().clearParameter();
        // channelType is passed through exactly as the caller gives it; the task-done model fixes
        // it at "1" instead.
        ParameUtils.getInstance().setParameter("channelType", channelType);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> hearders = new HashMap<>();
        hearders.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        // A GET, so the params map goes to OkHttpUtil directly, with no JSON conversion.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getuserTaskList(),
                params, hearders, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(String result, HttpBean response) {
                        emitter.onNext(response);
                    }
                });
    }

    @Override
    protected void onMyNext(SignInTaskListBean result, int code, String msg, String obj) {
        // The same method names as in ShippingAddressListModel's InfoHint, but a separate
        // interface with a different bean type.
        infoHint.successListInfo(result,code, msg, obj);
    }

    @Override
    protected void onMyError(Throwable e) {
        // A null message reaches the listener when the exception carries none.
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint {
        void successListInfo(SignInTaskListBean pResult,int code, String msg, String obj);
        void failedListInfo(String msg);
    }
}

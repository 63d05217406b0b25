/*
 * Fetches group-payment-success data for a group id plus the stored user id, and hands the parsed
 * InviteAFriendBean or the failure message to an InfoHint listener. request fills the shared
 * ParameUtils parameter builder and passes its JSON object to mainThreadChanged from BaseModel.
 * The overridden onMyObservable sends a GET with a sessionId header and pushes the HttpBean or the
 * exception into the RxJava emitter. The onMyNext and onMyError hooks then forward results to the
 * listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.InviteAFriendBean;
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

public class GroupPaySuccModel extends BaseModel<InviteAFriendBean> {
    /**
     * Listener given to the constructor; it receives both the success and the failure callbacks of
     * this model.
     */
    private InfoHint infoHint;

    public GroupPaySuccModel(InfoHint i) {
        super(InviteAFriendBean.class);
        infoHint = i;
    }

    public void request(String fomoId) {
        // The ParameUtils instance is shared by every model, so it is cleared first to keep keys
        // left by an earlier request out of this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("groupId", fomoId);
        // The user id is read from SPUtils storage at call time, not when the model is built.
        ParameUtils.getInstance().setParameter("userId", SPUtils.instance().getStringKey("userId",""));
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The params map arrives from the base class; the sessionId header is read fresh for each
        // call.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getGroupPaySucc(), params, hearderParam, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure becomes an RxJava error on the emitter.
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {
                // The whole HttpBean is emitted, not the raw response string.
                emitter.onNext(httpBean);
            }
        });
    }

    @Override
    protected void onMyNext(InviteAFriendBean info, int code, String msg, String d) {
        // The extra string d is passed through unchanged with the bean, code and message.
        infoHint.successGroupPaySuccInfo(info, code, msg, d);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedGroupPaySuccInfo(e.getMessage());
    }

    public interface InfoHint {
        void successGroupPaySuccInfo(InviteAFriendBean info, int code, String msg, String d);

        void failedGroupPaySuccInfo(String s);
    }
}

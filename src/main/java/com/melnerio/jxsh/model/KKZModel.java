/*
 * Sends a request to the URL HttpRequests returns from getSearchadNotify and passes the parsed
 * ConfigGetAllBean or the error message to an InfoHint listener. request clears the shared
 * ParameUtils builder and passes its JSON object to mainThreadChanged, so the body carries no keys
 * of its own. onMyObservable uses okHttpPost with the sessionId header, where several sibling
 * models use GET, and pushes the HttpBean or the exception into the emitter. onMyNext and
 * onMyError hand the results on.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ConfigGetAllBean;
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

public class KKZModel extends BaseModel<ConfigGetAllBean> {
    private InfoHint infoHint;

    public KKZModel(InfoHint i) {
        super(ConfigGetAllBean.class);
        infoHint = i;
    }

    public void request() {
        // Clear first so keys left in the shared builder by another model are not posted here.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // POST, not GET; the empty parameter map goes in the body with the sessionId header.
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getSearchadNotify(), params, hearderParam, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(ConfigGetAllBean info, int code, String msg, String d) {
        // The bean, code, message and extra string d are all forwarded.
        infoHint.successKKZInfo(info, code, msg, d);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Failure becomes just the exception message.
        infoHint.failedKKZInfo(e.getMessage());
    }

    public interface InfoHint {
        void successKKZInfo(ConfigGetAllBean info, int code, String msg, String d);

        void failedKKZInfo(String s);
    }
}

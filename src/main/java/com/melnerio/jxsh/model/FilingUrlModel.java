/*
 * Asks the filing URL endpoint for a FilingUrlBean and reports it through InfoHint. request sets
 * no parameters of its own. It clears the shared holder and passes its empty JSON to
 * mainThreadChanged. onMyObservable then performs a GET carrying the stored sessionId header. The
 * result or error returns through onMyNext or onMyError to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.FilingUrlBean;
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

public class FilingUrlModel extends BaseModel<FilingUrlBean> {

    private InfoHint infoHint;


    public FilingUrlModel(InfoHint infoHint) {
        super(FilingUrlBean.class);
        this.infoHint = infoHint;
    }

    public void request() {
        // Because nothing is set afterwards, this clear is the only step that stops parameters
        // left by other models from going out with this request.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        // The session id read from SPUtils is the only header this request carries.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));


        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getFiling_url(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {

                // The raw HttpBean is emitted here, while onMyNext receives a typed FilingUrlBean.
                // The conversion therefore happens outside this class, which only supplies
                // FilingUrlBean.class to the base constructor.
                emitter.onNext(httpBean);

            }
        });


    }

    @Override
    protected void onMyNext(FilingUrlBean filingUrlBean, int code, String msg, String data) {
        // code, msg and data are passed on unchanged, so the listener decides what a non-success
        // code means.
        infoHint.successFilingUrlInfo(filingUrlBean, code, msg, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedFilingUrlInfo(e.getMessage());
    }

    public interface InfoHint {
        void successFilingUrlInfo(FilingUrlBean filingUrlBean, int code, String msg, String data);

        void failedFilingUrlInfo(String msg);
    }

}

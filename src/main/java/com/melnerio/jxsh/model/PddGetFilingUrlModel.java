/*
 * Requests a PDD filing URL with no query parameters and reports the parsed PddGetFilngUrlBean or
 * the error text to an InfoHint listener. request only resets the shared parameter object before
 * handing it to mainThreadChanged. onMyObservable performs the GET with the stored session id, and
 * the two overrides pass outcomes on to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PddGetFilngUrlBean;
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

public class PddGetFilingUrlModel extends BaseModel<PddGetFilngUrlBean>{
    /**
     * Callback target for this request alone, assigned once in the constructor.
     */
    private InfoHint infoHint;
    public PddGetFilingUrlModel(InfoHint infoHint){
        super(PddGetFilngUrlBean.class);
        this.infoHint = infoHint;
    }
    public void request(){
        // Nothing is added after clearing, so the map sent is whatever an emptied ParameUtils
        // yields, and no key left by an earlier model's request goes along.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The server links the call to the user only through this header, because no user id is
        // sent as a parameter.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getPddGetFilingUrl(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                // A transport failure goes into the emitter as an error rather than a value.
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PddGetFilngUrlBean data, int code, String msg, String ts) {
        // The listener method names carry the PddGetFilingUrl prefix, so one class can also
        // implement the other models' InfoHint interfaces without a name clash.
        infoHint.successPddGetFilingUrlInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedPddGetFilingUrlInfo(e.getMessage());
    }

    public interface InfoHint{
        void successPddGetFilingUrlInfo(PddGetFilngUrlBean data, int code, String msg, String ts);
        void failedPddGetFilingUrlInfo(String err);
    }
}

/*
 * Fetches the top-up product list for one cid and passes the PrepaidPhoneBillsBean result or the
 * error text to an InfoHint listener. request clears the shared ParameUtils object, sets cid, and
 * passes its JSON to mainThreadChanged. onMyObservable sends a GET to the getProductList endpoint
 * with a session header and forwards the response or failure to the emitter.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PrepaidPhoneBillsBean;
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

public class PrepaidPhoneBillsModel extends BaseModel<PrepaidPhoneBillsBean>{
    /**
     * Listener for both outcomes; it is set once in the constructor.
     */
    private InfoHint infoHint;
    public PrepaidPhoneBillsModel(InfoHint infoHint){
        super(PrepaidPhoneBillsBean.class);
        this.infoHint = infoHint;
    }
    /**
     * cid is the only parameter, and it is sent without validation.
     */
    public void request(String cid){
        // The reset keeps parameters left by another model's request on the shared instance out of
        // this product query.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("cid",cid);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // A fresh headers map is built per call, holding only the stored session id.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getProductList(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                // Network or parsing errors reported by OkHttpUtil go to the emitter as they are.
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PrepaidPhoneBillsBean data, int code, String msg, String ts) {
        // The listener methods are named Operator rather than after the class, so callers
        // implement successOperatorInfo and failedOperatorInfo.
        infoHint.successOperatorInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The Throwable is reduced to its message, which is null if none was given.
        infoHint.failedOperatorInfo(e.getMessage());
    }

    public interface InfoHint{
        void successOperatorInfo(PrepaidPhoneBillsBean data, int code, String msg, String ts);
        void failedOperatorInfo(String err);
    }
}

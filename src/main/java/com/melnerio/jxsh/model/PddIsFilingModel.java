/*
 * Asks the server whether the current user's PDD filing is in place and passes the PddIsFilingBean
 * result or the error text to an InfoHint listener. request sends an emptied parameter set through
 * mainThreadChanged, and onMyObservable performs the GET with the session header. The success and
 * failure hooks go straight to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bases.PddIsFilingBean;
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

public class PddIsFilingModel extends BaseModel<PddIsFilingBean>{
    private InfoHint infoHint;
    public PddIsFilingModel(InfoHint infoHint){
        super(PddIsFilingBean.class);
        this.infoHint = infoHint;
    }
    public void request(){
        // Clearing with nothing added afterwards sends an empty parameter set, so the session
        // header alone identifies whose filing status is asked for.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The stored session id is read fresh on each request.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getPddIsFiling(), map, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception error) {
                // Errors from OkHttpUtil are not wrapped or retried here; they reach the emitter
                // unchanged.
                e.onError(error);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                // Whatever HttpBean the callback delivers is emitted as-is.
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PddIsFilingBean data, int code, String msg, String ts) {
        infoHint.successPddIsFilingInfo(data,code,msg,ts);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The listener gets the text only, which can be null when the exception carries no
        // message.
        infoHint.failedPddIsFilingInfo(e.getMessage());
    }

    public interface InfoHint{
        void successPddIsFilingInfo(PddIsFilingBean data, int code, String msg, String ts);
        void failedPddIsFilingInfo(String err);
    }
}

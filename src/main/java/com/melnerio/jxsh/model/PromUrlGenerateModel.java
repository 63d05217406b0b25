/*
 * Requests a generated promotion link for one channel type. request records the type, puts
 * channelType into the shared ParameUtils builder and passes its JSON object to mainThreadChanged.
 * onMyObservable sends a GET with the sessionId header and forwards the HttpBean or the exception
 * to the emitter. onMyNext hands the result and the recorded type to InfoHint, while a failure
 * reports only the exception message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.PromUrlGenerateBean;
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

public class PromUrlGenerateModel  extends BaseModel<PromUrlGenerateBean> {

    private InfoHint infoHint;
    /**
     * Holds the channel type from the latest request call, which is echoed to the success
     * callback. A second call made before the first reply arrives overwrites it, so the earlier
     * reply is reported with the newer type.
     */
    private String type;

    public PromUrlGenerateModel(InfoHint infoHint) {
        super(PromUrlGenerateBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successPromUrlGenerateInfo(PromUrlGenerateBean bean, int code, String msg, String bodyData, String type);
        void failedPromUrlGenerateInfo(String msg);
    }

    public void request(String type) {
        this.type = type;
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("channelType",type);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        // With no stored session id, an empty sessionId header is sent.
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getProm_url_generate(), params, headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                // Only the HttpBean is emitted; the raw response string is not passed on from
                // here.
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(PromUrlGenerateBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successPromUrlGenerateInfo(object,httpCode,httpMsg,bodyData,type);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // The message may be null if the exception carried none.
        infoHint.failedPromUrlGenerateInfo(throwable.getMessage());
    }

}

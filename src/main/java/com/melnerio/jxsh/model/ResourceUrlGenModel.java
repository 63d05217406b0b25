/*
 * Requests a generated resource link for one channel type. request records the type, puts
 * channelType into the shared ParameUtils builder and passes its JSON object to mainThreadChanged.
 * onMyObservable sends a GET with the sessionId header to the resource-link address and forwards
 * the HttpBean or the exception to the emitter. On success, InfoHint gets the ResourceUrlGenBean,
 * code, message, body and the recorded type; on failure it gets only the message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.ResourceUrlGenBean;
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

public class ResourceUrlGenModel  extends BaseModel<ResourceUrlGenBean> {

    private InfoHint infoHint;
    /**
     * Set by the latest request call and echoed to the success callback. Overlapping requests
     * share this one field, so a reply is reported with whatever type was set last.
     */
    private String type;

    public ResourceUrlGenModel(InfoHint infoHint) {
        super(ResourceUrlGenBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successResourceUrlGenInfo(ResourceUrlGenBean bean, int code, String msg, String bodyData, String type);
        void failedResourceUrlGenInfo(String msg);
    }

    public void request(String type) {
        // Recorded before the call is started, so the field already holds this value when the
        // reply comes back.
        this.type = type;
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("channelType",type);
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId",SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getResource_url_gen(), params,headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                // The bean is emitted as-is; the response string goes no further.
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(ResourceUrlGenBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successResourceUrlGenInfo(object,httpCode,httpMsg,bodyData,type);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // Passes a possibly null message on to the hint.
        infoHint.failedResourceUrlGenInfo(throwable.getMessage());
    }

}

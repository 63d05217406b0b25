/*
 * Submits a prize check as a JSON body. Unlike the parameter-builder pattern used by the other
 * request methods here, request passes the caller's own map to mainThreadChanged. onMyObservable
 * serialises the received params with JsonUtils and posts them with the sessionId header. The
 * HttpBean or the exception goes to the emitter, and onMyNext and onMyError report a DefaultBean
 * or the error message to InfoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.JsonUtils;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReceiveEntityModel extends BaseModel<DefaultBean> {

    public ReceiveEntityModel(InfoHint infoHint) {
        super(DefaultBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successReceiveInfo(DefaultBean obj,int status, String msg,String bodyData);
        void failedReceiveInfo(String msg);
    }

    private InfoHint infoHint;

    public void request(Map<String,String> map) {
        // The shared ParameUtils is cleared although its contents are not used here; only the map
        // argument becomes the request parameters.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(map);
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        // The params map is turned into a single JSON string, which is what okHttpPostJson
        // receives instead of the map.
        String paramsRequest=JsonUtils.getInstance().getDataJson(params);
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpPostJson(true,HttpRequests.getInstance().getPrizeCheck(),paramsRequest,headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(DefaultBean object, int httpCode, String httpMsg,String bodyData) {
        infoHint.successReceiveInfo(object,httpCode,httpMsg,bodyData);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // A null message reaches the hint when the exception has none.
        infoHint.failedReceiveInfo(throwable.getMessage());
    }

}

/*
 * Fetches QR code data from the QR code address. request clears the shared ParameUtils builder and
 * sends its JSON object with nothing added, so the GET carries no parameters of its own, only the
 * sessionId header. The HttpBean or the exception goes to the emitter. InfoHint receives the
 * QrCodeBean with code and message, or the error message.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.QrCodeBean;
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

public class ScanShareModel extends BaseModel<QrCodeBean> {

    private InfoHint infoHint;
    private int type;

    public ScanShareModel(InfoHint infoHint) {
        super(QrCodeBean.class);
        this.infoHint = infoHint;
    }

    public interface InfoHint {
        void successQrCodeInfo(QrCodeBean bean, int code, String msg);
        void failedQrCodeInfo(String msg);
    }

    public void request() {
        ParameUtils.getInstance().clearParameter();
        // Clearing without setting anything means no keys left over from another model's request
        // are sent.
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String,String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getQrCode(), params,headers,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(QrCodeBean object, int httpCode, String httpMsg,String bodyData) {
        // bodyData is not forwarded, so callers get only the bean, code and message.
        infoHint.successQrCodeInfo(object,httpCode,httpMsg);
    }

    @Override
    protected void onMyError( Throwable throwable){
        // The message may be null.
        infoHint.failedQrCodeInfo(throwable.getMessage());
    }

}

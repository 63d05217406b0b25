/*
 * Requests a share QR code of fixed size from the server and reports the GetQrCodeBean to the
 * InfoHint listener. request records a caller-chosen type and refills the shared parameter holder
 * with width and height. It then passes the holder's JSON to mainThreadChanged. onMyObservable
 * issues a GET with the sessionId header, and onMyNext hands the recorded type back to the
 * listener along with the result.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GetQrCodeBean;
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

public class GetQrCodeModel extends BaseModel<GetQrCodeBean> {

    private InfoHint infoHint;

    /**
     * Never sent to the server; it only travels from request to onMyNext, so the listener can tell
     * which caller-side use triggered this QR code.
     */
    private int type;

    public GetQrCodeModel(InfoHint infoHint) {
        super(GetQrCodeBean.class);
        this.infoHint = infoHint;

    }

    public void request(int type) {

        // type is stored before the request starts, so it is already set when onMyNext reads it.
        this.type = type;
        ParameUtils.getInstance().clearParameter();
        // Width and height are always sent as 200, so request(1) and request(2) ask the server for
        // the same image size and differ only in the type returned to the listener.
        ParameUtils.getInstance().setParameter("width", "200");
        ParameUtils.getInstance().setParameter("height", "200");
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));

        // 二维码
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getShareQrCode(), map, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(String response, HttpBean httpBean) {

                // Each response is emitted as the raw HttpBean; only onFailure leads to
                // emitter.onError.
                emitter.onNext(httpBean);

            }
        });
    }

    @Override
    protected void onMyNext(GetQrCodeBean getQrCodeBean, int code, String msg, String data) {
        // The argument order here puts type before data, which differs from the other listeners in
        // this package, so implementations must follow this signature.
        infoHint.successQrCodeInfo(getQrCodeBean, code, msg, type, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message reaches the listener, and type is not included, so a failure cannot be
        // matched to its caller-side use.
        infoHint.failedQrCodeInfo(e.getMessage());
    }

    public interface InfoHint {
        void successQrCodeInfo(GetQrCodeBean getQrCodeBean, int code, String msg, int type, String data);

        void failedQrCodeInfo(String msg);
    }

}

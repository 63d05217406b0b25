/*
 * Requests broadcast content for a given position and passes the resulting HomeBannerBean to the
 * InfoHint listener. request refills the shared parameter holder with the position alone and
 * passes its JSON to mainThreadChanged. onMyObservable then sends a GET with the sessionId header
 * to the broadcast endpoint. The emitter's item or error reaches the listener through onMyNext or
 * onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.HomeBannerBean;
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

public class GetACouponModel extends BaseModel<HomeBannerBean> {

    private InfoHint infoHint;

    public GetACouponModel(InfoHint infoHint) {
        super(HomeBannerBean.class);
        this.infoHint = infoHint;


    }

    public void request(String position) {
        // Clearing first means position is the only parameter sent, even if another model had just
        // filled the holder.
        ParameUtils.getInstance().clearParameter();
        // position goes out exactly as given, with no check, so its meaning depends on the server.
        ParameUtils.getInstance().setParameter("position", position);

        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));

        // Each response, including one with a non-success code, is emitted as the raw HttpBean;
        // only onFailure produces an error.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getBroadcast(), map, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(HomeBannerBean homeBannerBean, int code, String msg, String data) {
        // msg and data are forwarded unchanged next to the typed bean, so the listener can inspect
        // the raw payload if needed.
        infoHint.successInfo(homeBannerBean,code, msg, data);
    }

    @Override
    protected void onMyError(Throwable e) {
        infoHint.failedInfo(e.getMessage());
    }

    public interface InfoHint {
        void successInfo(HomeBannerBean homeBannerBean, int code, String msg, String data);

        void failedInfo(String msg);
    }

}

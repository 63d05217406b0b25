/*
 * Requests an H5 link from the server and passes the GetH5UrlBean to the InfoHint listener
 * together with the position that asked for it. request records that position and passes the
 * shared parameter holder's JSON to mainThreadChanged. onMyObservable issues a GET with the
 * sessionId header. onMyNext then pairs the result with the recorded position before calling the
 * listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.GetH5UrlBean;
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

public class GetFilmModel extends BaseModel<GetH5UrlBean> {

    private InfoHint infoHint;
    /**
     * Not sent to the server; it is kept only so that onMyNext can return it with the result and
     * the caller can match the link to an item.
     */
    private int mPosition;

    public GetFilmModel(InfoHint infoHint) {
        super(GetH5UrlBean.class);
        this.infoHint = infoHint;
    }

    public void request(int position) {

        // The position is stored before the request starts, so it is already set when the response
        // reaches onMyNext.
        this.mPosition = position;
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map map) {
        Map<String, String> headers = new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId", ""));

        // Each response is emitted as the raw HttpBean whatever its code; only onFailure leads to
        // emitter.onError.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getH5Link(), map, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(GetH5UrlBean getH5UrlBean, int code, String msg, String data) {
        // mPosition holds the value from the latest request call.
        infoHint.successFilmUrlInfo(getH5UrlBean, code, msg, data, mPosition);
    }

    @Override
    protected void onMyError(Throwable e) {

        // Only the message is passed on, and no position comes with the failure, so the listener
        // cannot tell which item's request failed.
        infoHint.failedFilmUrlInfo(e.getMessage());
    }

    public interface InfoHint {
        void successFilmUrlInfo(GetH5UrlBean getH5UrlBean, int code, String msg, String data, int position);

        void failedFilmUrlInfo(String msg);
    }

}

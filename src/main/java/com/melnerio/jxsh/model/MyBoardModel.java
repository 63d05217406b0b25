/*
 * Fetches statistics with a GET to the URL from getDataCount and reports the parsed BoardBean, or
 * the error message, to an InfoHint listener. request hands an empty map to mainThreadChanged.
 * onMyObservable sends the GET with a sessionId header and feeds the reply or failure into the
 * RxJava emitter. onMyNext and onMyError relay the outcome to the listener set in the constructor.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.BoardBean;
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

/**
 * 统计数据
 */
public class MyBoardModel extends BaseModel<BoardBean> {
    private InfoHint infoHint;
    public MyBoardModel( InfoHint hint){
        super(BoardBean.class);
        infoHint = hint;
    }

    /**
     * Sends the statistics request with its own empty parameter map, so keys held by the shared
     * ParameUtils for other requests do not go along with this one.
     */
    public void request() {
        mainThreadChanged(new HashMap<String, String>());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The map carries no parameters, so the sessionId header is the only per-user input this
        // GET sends.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getDataCount(), map,httpHeader, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response, HttpBean bean) {
                e.onNext(bean);
            }
        });

    }

    @Override
    protected void onMyNext(BoardBean bean, int code, String msg, String data) {
        // Code, msg and data are passed through unchanged beside the bean.
        infoHint.successBoardInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message text is passed on; the listener never sees the exception type.
        infoHint.failedBoardInfo(e.getMessage());
    }

    public interface InfoHint{
        void successBoardInfo(BoardBean basesBean, int code, String msg, String data);
        void failedBoardInfo(String errMsg);
    }
}

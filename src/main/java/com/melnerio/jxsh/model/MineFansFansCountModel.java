/*
 * Fetches fan counts for the session stored in SPUtils and reports them, parsed as
 * MineFansCountBean, to an InfoHint. request clears the ParameUtils parameters, so no parameters
 * are sent, and passes the empty object to BaseModel.mainThreadChanged. The base class then calls
 * onMyObservable, which sends an authenticated GET to the fan count address and pushes the
 * HttpBean or the exception into the emitter. onMyNext and onMyError only forward the outcome to
 * the hint given to the constructor.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MineFansCountBean;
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
 * 粉丝数量
 */
public class MineFansFansCountModel extends BaseModel<MineFansCountBean> {
    /**
     * The receiver for both result paths. It is set once and used without a null check.
     */
    private InfoHint infoHint;

    public MineFansFansCountModel(InfoHint infoHint) {
        super(MineFansCountBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request() {
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The sessionId header is read fresh on each send, so a login that happens between calls
        // is picked up.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMineFansCount(), params, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                //网络请求错误时调用
                emitter.onError(e);
            }

            @Override
            public void onResponse(String url, HttpBean bean) {
                //请求正确时的返回
                emitter.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(MineFansCountBean bean, int err_code, String err_msg, String param) {
        // Passes the typed bean, error code, error message and param through unchanged.
        infoHint.successMineFansFansCountInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // The hint gets getMessage, which is null for an exception without a message.
        infoHint.failedMineFansFansCountInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successMineFansFansCountInfo(MineFansCountBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedMineFansFansCountInfo(String throwable);
    }

}

/*
 * Posts a logout request with the current sessionId header and only logs the outcome. The class
 * has no listener, so callers get no result back. request clears the shared ParameUtils builder
 * and passes its JSON object to mainThreadChanged. onMyObservable calls okHttpPost and pushes the
 * HttpBean or the exception into the emitter. The onMyNext and onMyError hooks write a log line.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.CityBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Typed with CityBean only so that BaseModel has a class to parse into; the parsed value is not
 * used.
 */
public class LogOutModel extends BaseModel<CityBean> {

    public LogOutModel() {
        super(CityBean.class);
    }

    public void request() {
        // An empty parameter set is sent; clearing drops keys another model left in the shared
        // builder.
        ParameUtils.getInstance().clearParameter();
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> hearderParam = new HashMap<>();
        hearderParam.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The sessionId header is read before the call, so this must run before any code that
        // removes the stored session.
        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getLogout(), params, hearderParam, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(CityBean info, int code, String msg, String d) {
        // Logs the extra string d; the parsed bean, code and message are ignored.
        LogUtil.e("======================退出登录" + d);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The exception itself is not logged, only a fixed message.
        LogUtil.e("==================退出登录失败");
    }
}

/*
 * Loads the user's data with a GET to the URL from getMyUserData and gives the parsed
 * MyUserDataBean, or the error message, to an InfoHint listener. request starts the flow with an
 * empty map passed to mainThreadChanged. onMyObservable sends the GET with a sessionId header and
 * feeds the reply or failure into the RxJava emitter. onMyNext and onMyError forward that outcome
 * to the listener.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MyUserDataBean;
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
 * 我的 用户数据
 */
public class MyModel extends BaseModel<MyUserDataBean> {
    private InfoHint infoHint;
    public MyModel( InfoHint hint){
        super(MyUserDataBean.class);
        infoHint = hint;
    }

    /**
     * Sends the request with its own empty parameter map, so keys held by the shared
     * ParameUtils for other requests do not go along with this one.
     */
    public void request() {
        mainThreadChanged(new HashMap<String, String>());
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The empty map leaves the sessionId header as the only thing that identifies the user
        // here.
        OkHttpUtil.okHttpGet(true, HttpRequests.getInstance().getMyUserData(), map,httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MyUserDataBean bean, int code, String msg, String data) {
        // The data string is dropped at this point, because InfoHint's success callback takes only
        // the bean, code and msg.
        infoHint.successUserDataInfo(bean,code,msg);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message of the throwable is forwarded.
        infoHint.failedUserDataInfo(e.getMessage());
    }

    public interface InfoHint{
        void successUserDataInfo(MyUserDataBean basesBean, int code, String msg);
        void failedUserDataInfo(String errMsg);
    }
}

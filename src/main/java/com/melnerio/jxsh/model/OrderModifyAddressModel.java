/*
 * Posts an order address change to the URL from getAddressModify and reports the parsed
 * DefaultBean, or the error message, to an InfoHint listener. The caller builds the whole
 * parameter map, and request passes it to mainThreadChanged. onMyObservable posts the map with a
 * sessionId header and feeds the reply or failure into the RxJava emitter. onMyNext and onMyError
 * relay the outcome.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DefaultBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改 订单地址
 */
public class OrderModifyAddressModel extends BaseModel<DefaultBean> {
    private InfoHint infoHint;
    public OrderModifyAddressModel(InfoHint hint){
        super(DefaultBean.class);
        this.infoHint = hint;
    }

    public void request(Map<String, String> listMap) {
        // The caller's map goes straight through with no clearing and no added keys, so the caller
        // alone decides what is posted; ParameUtils is not used.
        mainThreadChanged(listMap);
    }

    @Override
    protected void onMyObservable(ObservableEmitter<Object> e, Map map) {
        Map<String, String> httpHeader = new HashMap<>();
        httpHeader.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // The session is carried only in the sessionId header, never in the map.
        OkHttpUtil.okHttpPost(true,HttpRequests.getInstance().getAddressModify(), map, httpHeader, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(DefaultBean bean, int code, String msg, String data) {
        infoHint.successListInfo(bean,code,msg,data);
    }

    @Override
    protected void onMyError(Throwable e) {
        // The listener gets only the error message, not the exception itself.
        infoHint.failedListInfo(e.getMessage());
    }

    public interface InfoHint{
        void successListInfo(DefaultBean basesBean, int code, String msg, String data);
        void failedListInfo(String errMsg);
    }
}

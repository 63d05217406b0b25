/*
 * Requests a shop list near a given longitude and latitude in a single call and reports it, parsed
 * as DemoBean, to an InfoHint. request clears the ParameUtils parameters, sets page one, a page
 * size of 9999999 and the two coordinates, and passes the object to BaseModel.mainThreadChanged.
 * onMyObservable, called through the base class, sends an authenticated GET to the shop list
 * address and forwards the HttpBean or the failure into the emitter. onMyNext or onMyError then
 * relay the outcome to the hint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.DemoBean;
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

public class MeituanYxModel extends BaseModel<DemoBean> {

    private InfoHint infoHint;

    public MeituanYxModel(InfoHint infoHint) {
        super(DemoBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request(String longitude,String latitude) {
        // Clearing first keeps keys left by an earlier request on this parameter object out of the
        // query.
        ParameUtils.getInstance().clearParameter();
        //设置参数
        ParameUtils.getInstance().setParameter("pageNO","1");
        // Page one with a page size of 9999999 asks for the whole list in one response, so this
        // path does no paging.
        ParameUtils.getInstance().setParameter("pageSize","9999999");
        // The coordinates are sent as strings, exactly as the caller gives them.
        ParameUtils.getInstance().setParameter("longitude",longitude);
        ParameUtils.getInstance().setParameter("latitude",latitude);
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The stored session id goes out as a header, with the default used when none is saved.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMeituanShopList(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(DemoBean bean, int err_code, String err_msg, String param) {
        infoHint.successListInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // Only the message, which may be null, reaches the hint.
        infoHint.failedListInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successListInfo(DemoBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedListInfo(String throwable);
    }

}

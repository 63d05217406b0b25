/*
 * Requests one page of the Mdou detail list, filtered by a detail type and by start and end times,
 * and reports it to an InfoHint. request clears the ParameUtils parameters, sets the filters, the
 * page number and a fixed page size of ten, and passes the object to BaseModel.mainThreadChanged.
 * The base class runs onMyObservable, which sends an authenticated GET to the detail address and
 * passes the HttpBean or the exception into the emitter. The typed MdouDetailListBean or the error
 * reaches the hint through onMyNext or onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MdouDetailListBean;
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
 * 获取魔豆明细列表
 */
public class MdouDetailModel extends BaseModel<MdouDetailListBean> {
    /**
     * Set once in the constructor, and both result paths call it.
     */
    private InfoHint infoHint;

    public MdouDetailModel(InfoHint infoHint) {
        super(MdouDetailListBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request( int pageNO, String detailType, String startTime, String endTime) {
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //设置参数
        ParameUtils.getInstance().setParameter("detailType",detailType);
        // The time strings are passed through unchanged, so their format is whatever the caller
        // supplies.
        ParameUtils.getInstance().setParameter("startTime",startTime);
        ParameUtils.getInstance().setParameter("endTime",endTime);
        // pageNO 2 is sent as "2". Only the page number changes from page to page, because
        // pageSize stays "10".
        ParameUtils.getInstance().setParameter("pageNum",""+pageNO);
        ParameUtils.getInstance().setParameter("pageSize","10");

        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The session id header comes from SPUtils and falls back to the default when nothing is
        // stored.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getmcoinDetail(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MdouDetailListBean bean, int err_code, String err_msg, String param) {
        infoHint.successMdouListInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // getMessage may be null for an exception that has no message.
        infoHint.failedMdouListInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successMdouListInfo(MdouDetailListBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedMdouListInfo(String throwable);
    }
}

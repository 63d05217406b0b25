/*
 * Fetches the material category list with no query parameters and reports it to an InfoHint.
 * request clears the ParameUtils parameters so nothing from an earlier request is sent, then
 * passes the empty parameter object to BaseModel.mainThreadChanged. The base class calls
 * onMyObservable, which sends an authenticated GET to the material types address and feeds the
 * HttpBean or the exception into the emitter. The typed MaterialClassifyBean or the error then
 * reaches onMyNext or onMyError, which hand it straight to the hint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MaterialClassifyBean;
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
 *  素材类目
 */
public class MaterialTypesModel extends BaseModel<MaterialClassifyBean> {
    /**
     * The callback target is fixed at construction, and both result paths call it without a null
     * check.
     */
    private InfoHint infoHint;

    public MaterialTypesModel(InfoHint infoHint) {
        super(MaterialClassifyBean.class);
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
        // The session id saved in SPUtils is the only credential sent. A missing entry yields the
        // default.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMaterialTypes(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MaterialClassifyBean bean, int err_code, String err_msg, String param) {
        infoHint.successTypeInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // Only the message text reaches the hint, and it may be null. The exception object itself
        // is dropped.
        infoHint.failedTypeInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successTypeInfo(MaterialClassifyBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedTypeInfo(String throwable);
    }
}

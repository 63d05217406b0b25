/*
 * Requests one page of the material list, filtered by an integer type, and reports the result to
 * an InfoHint. request clears the ParameUtils parameters, sets the type, the page number and a
 * fixed page size, and passes the resulting object to BaseModel.mainThreadChanged. The base class
 * then calls onMyObservable, which sends an authenticated GET and pushes either the raw HttpBean
 * or the failure into the RxJava emitter. The outcome arrives in onMyNext or onMyError, and both
 * only forward it to the InfoHint given at construction.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MaterialListBean;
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
 * 素材列表
 */
public class MaterialListModel extends BaseModel<MaterialListBean> {

    /**
     * Receives both outcomes. It is set once in the constructor, and if it is null, the first
     * result to arrive throws a NullPointerException.
     */
    private InfoHint infoHint;

    public MaterialListModel(InfoHint infoHint) {
        // Tells BaseModel which bean class the typed result handed to onMyNext belongs to.
        super(MaterialListBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request( int pageNO, int type) {
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //设置参数
        ParameUtils.getInstance().setParameter("type",""+type);
        // Numbers are sent as strings, so page 3 becomes "3" through string concatenation.
        ParameUtils.getInstance().setParameter("pageNum",""+pageNO);
        // The page size is always ten, so callers step only pageNO.
        ParameUtils.getInstance().setParameter("pageSize","10");
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        // A new header map is built for each call. When no sessionId is stored, the lookup returns
        // the given default instead of null.
        Map<String, String> headers =new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        OkHttpUtil.okHttpGet(true,HttpRequests.getInstance().getMaterialList(), params, headers, new CallBackUtil.CallBackString() {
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
    protected void onMyNext(MaterialListBean bean, int err_code, String err_msg, String param) {
        infoHint.successListInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // getMessage can return null for an exception built without a message, so failedListInfo
        // must accept null.
        infoHint.failedListInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successListInfo(MaterialListBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedListInfo(String throwable);
    }
}

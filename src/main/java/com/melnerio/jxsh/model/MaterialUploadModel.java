/*
 * Publishes a new material entry as a JSON POST and reports the server's reply to an InfoHint.
 * request puts the type, the description and the media list into the ParameUtils object and
 * serialises it once into jsonString. It then calls BaseModel.mainThreadChanged, and through the
 * base class onMyObservable posts that stored string rather than the params map it receives. So
 * request must run before each send, and a later request replaces the body of a send that has not
 * yet read it. Success and failure reach the hint through onMyNext and onMyError.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MaterialListBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.JsonUtils;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 发布素材
 */
public class MaterialUploadModel extends BaseModel<MaterialListBean> {

    private InfoHint infoHint;
    /**
     * Holds the JSON body shared between request and onMyObservable. It is null until the first
     * request.
     */
    private String jsonString;

    public MaterialUploadModel(InfoHint infoHint) {
        super(MaterialListBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request(int type,String describe,List<String> picAndVideos) {
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //设置参数
        ParameUtils.getInstance().setParameter("type",""+type);
        ParameUtils.getInstance().setParameter("describe",describe);
        // The list is passed as the List object itself and is not turned into a string here.
        ParameUtils.getInstance().setParameter("picAndVideos",picAndVideos);
        // Serialised before mainThreadChanged, so the body is in place by the time onMyObservable
        // reads it.
        jsonString = JsonUtils.getInstance().getDataJson(ParameUtils.getInstance().getJsonObject());
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));
        // Sends jsonString as the request body. The params argument plays no part on this path.
        OkHttpUtil.okHttpPostJson(true,HttpRequests.getInstance().getMaterialAdd(), jsonString, headers, new CallBackUtil.CallBackString() {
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
        // The reply arrives parsed as MaterialListBean, the class given to super, and is passed on
        // unchanged with the error code, message and param.
        infoHint.successuploadInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        infoHint.faileduploadInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successuploadInfo(MaterialListBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void faileduploadInfo(String throwable);
    }
}

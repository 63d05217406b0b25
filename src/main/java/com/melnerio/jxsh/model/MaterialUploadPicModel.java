/*
 * Uploads a list of local files as one multipart request and reports the reply, parsed as
 * MaterialuploadpicBean, to an InfoHint. Both request overloads store the file list in a field,
 * clear the ParameUtils parameters and call BaseModel.mainThreadChanged. The base class then runs
 * onMyObservable, which reads that field and sends the files along with the session header.
 * Failures go into the emitter as errors and replies go in as the HttpBean. onMyNext or onMyError
 * then pass the result on to the hint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.MaterialuploadpicBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 图片视频上传
 */
public class MaterialUploadPicModel extends BaseModel<MaterialuploadpicBean> {

    private InfoHint infoHint;
    /**
     * Holds the files to send. request writes this field and onMyObservable reads it later, so a
     * newer request replaces the list that any upload reading it afterwards will send.
     */
    private List<File> list;
    private String fileType;

    public MaterialUploadPicModel(InfoHint infoHint) {
        super(MaterialuploadpicBean.class);
        this.infoHint = infoHint;
    }

    /**
     * 数据请求
     */
    public void request(List<File> list,String fileType) {
        // Stored before mainThreadChanged so the list is in place when the upload code reads it.
        this.list=list;
        this.fileType=fileType;
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    /**
     * Works like the two-argument overload but leaves fileType as it was after any earlier call.
     */
    public void request(List<File> list) {
        this.list=list;
        //清除参数
        ParameUtils.getInstance().clearParameter();
        //请求数据
        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> emitter, Map params) {
        Map<String, String> headers =new HashMap<>();
        // The stored session id is attached as a header, and the default is used when none is
        // saved.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpUploadListFile(true,HttpRequests.getInstance().getMaterialUploadpicORvideos(), null, list, "files", "file/*", headers, new CallBackUtil.CallBackString() {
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
        }, null, true, "");
    }

    @Override
    protected void onMyNext(MaterialuploadpicBean bean, int err_code, String err_msg, String param) {
        infoHint.successpicInfo(bean,err_code,err_msg,param);
    }

    @Override
    protected void onMyError(Throwable throwable) {
        // The hint gets only the message text, which may be null.
        infoHint.failedpicInfo(throwable.getMessage());
    }

    //返回值
    public interface InfoHint {
        //请求成功时的返回值
        void successpicInfo(MaterialuploadpicBean bean, int err_code, String err_msg, String param);
        //请求失败时的返回值
        void failedpicInfo(String throwable);
    }


}

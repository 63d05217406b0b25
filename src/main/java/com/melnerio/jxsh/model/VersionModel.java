/*
 * Fetches version information for the "android" platform and passes the result to an InfoHint
 * listener. VersionModel() fills the shared parameter builder and hands its JSON to
 * mainThreadChanged. onMyObservable sends a GET with the stored session header and pushes the
 * HttpBean or the exception into the emitter. The typed VersionBean arrives in onMyNext and goes
 * to the listener, while errors only show a toast and never reach InfoHint.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.VersionBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.ToastUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VersionModel extends BaseModel<VersionBean>
{
    private InfoHint infoHint;
    public VersionModel(InfoHint infoHint) {
        super(VersionBean.class);
        this.infoHint = infoHint;
    }

    /**
     * This is an ordinary void method, not a constructor, so it must be called explicitly after
     * construction to start the request.
     */
    public void VersionModel(){
        // The builder comes from the same getInstance() accessor every model uses, so it is
        // cleared first to keep keys from an earlier request out of this one.
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("type","android");

        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }

    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The stored session id is read when the request is built, falling back to the default
        // when none has been saved.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpGet(false, HttpRequests.getInstance().getVersion(),map,headers,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e1) {
                e.onError(e1);
            }

            @Override
            public void onResponse(String response,HttpBean bean) {
                e.onNext(bean);
            }
        });
    }

    @Override
    protected void onMyNext(VersionBean o, int code, String msg,String extra) {
        infoHint.versionSuccessInfo(o,code,msg);
    }

    @Override
    protected void onMyError(Throwable e) {
        // InfoHint has no failure callback here, so the toast is the only report of an error.
        ToastUtils.show(e.getMessage());
    }

    public interface InfoHint{
        void versionSuccessInfo(VersionBean addMessageBean,int code,String msg);
    }
}

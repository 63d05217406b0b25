/*
 * Exchanges a login code and an invite code for a WeChatLoginBean. request() resets the shared
 * parameter builder, adds the code, the invite code and a device id, and hands the JSON to
 * mainThreadChanged. onMyObservable then POSTs the map it receives with the stored session header
 * and feeds the HttpBean or the exception into the emitter. The typed result or the error message
 * ends in one of the two InfoHint callbacks.
 */
package com.melnerio.jxsh.model;

import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.bases.BaseModel;
import com.melnerio.jxsh.bean.WeChatLoginBean;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.https.ParameUtils;
import com.melnerio.jxsh.util.SPUtils;
import com.melnerio.jxsh.util.SystemUtils;

import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WeChatLoginModel extends BaseModel<WeChatLoginBean>
{

    private InfoHint infoHint;
    public WeChatLoginModel(InfoHint infoHint) {
        super(WeChatLoginBean.class);
        this.infoHint = infoHint;
    }

    /**
     * Both result paths call infoHint without a null check, so the model must be built with a
     * non-null listener before this runs.
     */
    public void request(String code,String inviteCode) {
        ParameUtils.getInstance().clearParameter();
        ParameUtils.getInstance().setParameter("code",code);
        ParameUtils.getInstance().setParameter("inviteCode",inviteCode);
        // The device id is looked up on every call, using the application instance as the context.
        ParameUtils.getInstance().setParameter("dId", SystemUtils.getDeviceId(MApplication.getInstance()));

        mainThreadChanged(ParameUtils.getInstance().getJsonObject());
    }
    @Override
    protected void onMyObservable(final ObservableEmitter<Object> e, Map map) {
        Map<String,String> headers = new HashMap<>();
        // The session id is read at send time, so a session saved after the model was built is
        // still used.
        headers.put("sessionId", SPUtils.instance().getStringKey("sessionId",""));

        OkHttpUtil.okHttpPost(true, HttpRequests.getInstance().getWechatLogin(),map,headers,new CallBackUtil.CallBackString() {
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
    protected void onMyNext(WeChatLoginBean o, int code, String msg,String extra) {
        infoHint.successWeChatLoginInfo(o,code,msg,extra);
    }

    @Override
    protected void onMyError(Throwable e) {
        // Only the message is passed on; it may be null when the exception carries none.
        infoHint.failedWeChatLoginInfo(e.getMessage());
    }

    public interface InfoHint{
        void successWeChatLoginInfo(WeChatLoginBean addMessageBean,int code,String msg,String extra);
        void failedWeChatLoginInfo(String msg);
    }
}

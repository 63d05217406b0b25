/*
 * onCreate and onNewIntent both pass the launching intent to the shared WeChat API on
 * MApplication, which calls onReq or onResp back on this activity. Every path ends in finish(),
 * including an intent the API cannot handle.
 */
package com.melnerio.jxsh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnerio.jxsh.application.MApplication;
import com.melnerio.jxsh.eventbus.EventWeChatLoginBean;
import com.melnerio.jxsh.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the app's requests. A granted log-in (SendAuth.Resp) posts its auth code as
 * an EventWeChatLoginBean, which LoginActivity exchanges for a session; share answers need nothing
 * more. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when a new intent reaches this existing activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // With no API, or an intent that is not WeChat's, no callback will come, so the screen
        // closes here.
        if (MApplication.mWXapi == null || !MApplication.mWXapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only log-in answers are read, and any other answer just closes the screen. Log-in
        // failures show a toast instead of posting an event.
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new EventWeChatLoginBean(((SendAuth.Resp) resp).code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.show("已取消微信登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.show("微信授权被拒绝");
                    break;
                default:
                    ToastUtils.show("微信登录失败");
                    break;
            }
        }
        finish();
    }
}

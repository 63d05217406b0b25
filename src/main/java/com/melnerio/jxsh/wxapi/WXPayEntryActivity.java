package com.melnerio.jxsh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnerio.jxsh.application.MApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to a payment. Its result code goes out as the app-internal "WXPAY_STATUS"
 * broadcast, extra "errcode" (0 paid, -1 error, -2 cancelled, ...), which the paying screen
 * receives. The screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (MApplication.mWXapi == null || !MApplication.mWXapi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent status = new Intent("WXPAY_STATUS");
            status.putExtra("errcode", resp.errCode);
            status.setPackage(getPackageName());
            sendBroadcast(status);
        }
        finish();
    }
}

/*
 * Opens a hash-routed account web page in a Tencent WebView. The session id and user id saved in
 * SPUtils are passed as query parameters. The screen reuses the activity_blind_box_info layout.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.SPUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class QuKuaiLianActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_box_info;
    }

    @Override
    protected void getViewOnClick(View view) {

    }

    @Override
    protected void initView() {
        // Both values fall back to an empty string, which gives "sessionId=&userId=" in the URL.
        String sessionId = SPUtils.instance().getStringKey("sessionId", "");
        String userId = SPUtils.instance().getStringKey("userId", "");

        WebView webView=findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings= webView.getSettings();
        // The target is a hash route (#/pages/...), which the page's script resolves, so script
        // must be enabled before loadUrl.
        settings.setJavaScriptEnabled(true);
        // For stored values S and U, this loads WEB_BASE_URL +
        // "#/pages/index/my/account?&sessionId=S&userId=U".
        webView.loadUrl(HttpRequests.WEB_BASE_URL+"#/pages/index/my/account?&sessionId="+sessionId+"&userId="+userId);
    }

    /**
     * Nothing to load here: all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}

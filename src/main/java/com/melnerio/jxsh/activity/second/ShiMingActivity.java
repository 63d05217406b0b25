/*
 * Opens the web app's authentication page in an embedded WebView with JavaScript enabled, passing
 * the stored session and user ids as query parameters; the back button closes the screen.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.SPUtils;
import com.tencent.smtt.sdk.WebView;

public class ShiMingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_box_info;
    }

    @Override
    protected void initView() {
        // Missing values fall back to the empty default, and the parameters are then sent with no
        // value.
        String sessionId = SPUtils.instance().getStringKey("sessionId", "");
        String userId = SPUtils.instance().getStringKey("userId", "");

        getIntent();
        WebView webView = findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The page path follows '#', so it is a client-side route, and the query string is
        // appended after the route.
        webView.loadUrl(HttpRequests.WEB_BASE_URL + "#/pages/index/my/authentication" + "?"
                + "&sessionId=" + sessionId + "&userId=" + userId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void getViewOnClick(View v) {

    }
}

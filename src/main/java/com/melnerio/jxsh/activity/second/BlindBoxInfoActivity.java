/*
 * Shows one blind box's details as a web page: it reads the box ID from the launching intent, adds
 * the saved session and user IDs, and loads the resulting address in a JavaScript-enabled WebView.
 * A back button closes the screen.
 */
package com.melnerio.jxsh.activity.second;

import android.content.Intent;
import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.SPUtils;
import com.tencent.smtt.sdk.WebView;

public class BlindBoxInfoActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        String sessionId = SPUtils.instance().getStringKey("sessionId", "");
        String userId = SPUtils.instance().getStringKey("userId", "");
        Intent intent = getIntent();

        WebView webView = findViewById(R.id.webview);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Without an intent, nothing is loaded.
        if (intent != null) {
            String blindBoxId = intent.getStringExtra("ID");
            // The values are joined as they are, without URL encoding; a missing ID extra becomes
            // the text null in the query.
            String url = HttpRequests.WEB_BASE_URL + "#/pages/index/home/boxInfo?blindBoxId=" + blindBoxId + "&sessionId=" + sessionId + "&userId=" + userId;
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_box_info;
    }

    @Override
    protected void getViewOnClick(View v) {

    }
}

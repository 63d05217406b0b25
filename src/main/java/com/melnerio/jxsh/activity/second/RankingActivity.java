/*
 * Opens a hash-routed ranking web page in a Tencent WebView. The session id and user id saved in
 * SPUtils are passed as query parameters. The screen shares the activity_blind_box_info layout
 * with the other web screens.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.LogUtil;
import com.melnerio.jxsh.util.SPUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class RankingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blind_box_info;
    }

    @Override
    protected void getViewOnClick(View view) {

    }

    @Override
    protected void initView() {
        // Missing values default to empty strings, which still produce "sessionId=&userId=" in the
        // loaded URL.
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
        // The hash route (#/pages/...) is resolved by the page's script, so script must be on
        // before loading.
        settings.setJavaScriptEnabled(true);
        // For stored values S and U, this loads WEB_BASE_URL +
        // "#/pages/index/my/Ranking?&sessionId=S&userId=U".
        webView.loadUrl(HttpRequests.WEB_BASE_URL+"#/pages/index/my/Ranking?&sessionId="+sessionId+"&userId="+userId);
        // Logs at error level a string built from WEB_BASE_URL, "Ranking" and userId only; it is
        // not the URL passed to loadUrl above.
        LogUtil.e("----------------------"+HttpRequests.WEB_BASE_URL+"Ranking?&userId="+userId);
    }

    /**
     * Nothing to load here: initView already starts the page.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}

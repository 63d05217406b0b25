/*
 * Shows the page whose URL arrives in the "LINK" intent extra, in a JavaScript-enabled WebView
 * from the imported SDK. All setup happens in initView; the other hooks are empty.
 */
package com.melnerio.jxsh.activity.second;

import android.view.View;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.tencent.smtt.sdk.WebView;

public class MsgInfoActivity extends BaseActivity {

    private WebView mWeb;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        mWeb = findViewById(R.id.msg_web);

        // JavaScript is enabled before loadUrl, so scripts on the first page run.
        mWeb.getSettings().setJavaScriptEnabled(true);

        String link = getIntent().getStringExtra("LINK");

        mWeb.loadUrl(link);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    protected void getViewOnClick(View view) {

    }

}

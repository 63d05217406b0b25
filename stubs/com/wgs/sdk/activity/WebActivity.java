// Stand-in for the wgs ad SDK's landing-page screen (a host SDK that can't be had here): shows an ad's landing URL in a plain WebView.
package com.wgs.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvanor.sdk.model.AdInfo;

public class WebActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    /** Opens the ad's landing page; an ad without one opens nothing. */
    public static void start(Context context, AdInfo adInfo) {
        if (context == null || adInfo == null || TextUtils.isEmpty(adInfo.getLandingUrl())) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, adInfo.getLandingUrl());
        intent.putExtra(EXTRA_TITLE, adInfo.getTitle());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}

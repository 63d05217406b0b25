package com.melnerio.jxsh.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseActivity;
import com.melnerio.jxsh.view.TitleBarView;

/**
 * H5 page: shows the "URL" extra in a WebView under a title bar titled "titleName" (the page's own
 * title when that is empty), hidden when "isShowTitleBar" is false. Back steps back through the
 * page history before closing the screen. Links with a scheme other than http(s) are handed to the
 * app that handles them.
 */
public class WebViewActivity extends BaseActivity {
    private TitleBarView titleBar;
    private WebView webView;
    private ProgressBar progressBar;
    private String titleName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    protected void initView() {
        titleBar = getViewById(R.id.title_bar);
        webView = getViewById(R.id.web_view);
        progressBar = getViewById(R.id.progress_bar);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("URL");
        titleName = getIntent().getStringExtra("titleName");
        boolean isShowTitleBar = getIntent().getBooleanExtra("isShowTitleBar", true);

        titleBar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
        titleBar.setTitleContent(titleName == null ? "" : titleName);
        titleBar.setLeftImage(R.mipmap.finish, false);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutside(request.getUrl());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(titleName) && title != null) {
                    titleBar.setTitleContent(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * http(s) pages stay in the WebView; any other scheme goes to an app that can open it, if
     * there is one.
     */
    private boolean openOutside(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app for this link: the page stays as it is.
        }
        return true;
    }

    @Override
    protected void initListener() {
        titleBar.setOnButtonClickListener((TitleBarView.OnLeftButtonClickListener) view -> onBackPressed());
    }

    @Override
    protected void getViewOnClick(View v) {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Opens the SDK server's show page in a WebView and shows the reward passed to start in a coin
 * bar. onCreate reads the coin, binds the views, shows or hides the bar, wires the page callbacks
 * to the progress bar and title, and loads pageUrl. The back button steps through the page history
 * before closing, and onDestroy tears the WebView down.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page of a banner of type 6: the SDK server's show page for the current user, with the
 * banner's reward shown in the coin bar.
 */
public class ShowWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key shared by start and onCreate; its value is the reward as an int.
     */
    public static final String INTENT_SHOW_COIN = "intent_show_coin";

    public WebView mWebView;
    public TextView mTitleTv;
    public ProgressBar mProgressBar;
    public ImageView mPageCloseIv;
    public TextView mShowBtmTv;
    public FrameLayout mCoinLayout;
    public TextView mCoinTv;
    public int mCoin;

    public static void start(Context context, int coin) {
        Intent intent = new Intent(context, ShowWebViewActivity.class);
        intent.putExtra(INTENT_SHOW_COIN, coin);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_daily_task_news_webview);
        // A missing extra reads as 0, which hides the coin bar below.
        mCoin = getIntent().getIntExtra(INTENT_SHOW_COIN, 0);
        mTitleTv = findViewById(R.id.news_title_tv);
        mProgressBar = findViewById(R.id.webView_progress);
        mPageCloseIv = findViewById(R.id.finsh_page_iv);
        mShowBtmTv = findViewById(R.id.show_btm_news_tv);
        mCoinLayout = findViewById(R.id.coin_layout);
        mCoinTv = findViewById(R.id.coin_num_tv);
        mWebView = findViewById(R.id.news_webview);
        mShowBtmTv.setVisibility(View.GONE);
        if (mCoin > 0) {
            // The amount is converted by KanNewsSDK.getCoin before display and joined with
            // KanNewsSDK.unit, so the raw extra is not what the user sees.
            mCoinTv.setText("可获得" + KanNewsSDK.getInstance().getCoin(mCoin) + KanNewsSDK.unit + "奖励");
            mCoinLayout.setVisibility(View.VISIBLE);
        } else {
            mCoinLayout.setVisibility(View.GONE);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The progress bar shows from each page start until that page finishes, including
                // pages reached by links inside the WebView.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The header shows the loaded page's own title, so it changes as the user
                // navigates.
                mTitleTv.setText(s);
            }
        });
        mPageCloseIv.setOnClickListener(this);
        findViewById(R.id.back_news_iv).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
        mWebView.loadUrl(pageUrl());
    }

    /** baseUrl + show-page path, with the user, app key and coin as query parameters. */
    public String pageUrl() {
        // Uri.Builder encodes each value, so an id containing spaces or & cannot break the query.
        // The coin is always appended: coin 0 gives coin=0 after uid and appKey.
        return Uri.parse(HttpClient.baseUrl() + getString(R.string.str_api_showPage)).buildUpon()
                .appendQueryParameter("uid", KanNewsSDK.getUserId())
                .appendQueryParameter("appKey", KanNewsSDK.getAppKey())
                .appendQueryParameter("coin", String.valueOf(mCoin))
                .build().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finsh_page_iv) {
            finish();
        } else if (v.getId() == R.id.back_news_iv) {
            // The header's back arrow runs the same history-first logic as the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.close_layout) {
            // Closing the coin bar only hides it; the page stays open.
            mCoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is null after onDestroy, and this check covers that case.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopLoading runs before destroy to end any load still in progress. The field is then
        // cleared so later calls such as onBackPressed see null instead of a destroyed view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }
}

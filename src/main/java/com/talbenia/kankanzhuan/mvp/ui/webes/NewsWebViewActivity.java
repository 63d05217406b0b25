/*
 * Shows a news page in a Tencent X5 WebView and counts the articles the user reads toward a daily
 * coin task. An article counts once two things have both happened: its countdown timer has
 * finished, and a horizontal swipe has been seen, in either order. Each later page load, through
 * onPageFinished or shouldOverrideUrlLoading, creates the current NewsLookEntity and calls
 * startTask. The first startTask registers the task with the server; after that it only restarts
 * the timer. Every completed read goes through isEndTask, which either reports progress or, once
 * enough articles are counted, ends the task and shows the coin reward.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.NewsLookEntity;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.entity.entry.TaskProgress;
import com.talbenia.kankanzhuan.entity.event.TaskStatusEvent;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.widget.gaule.NewbieGuide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日收益--文章阅读
 */
public class NewsWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key under which start() stores the NewsTaskList and onCreate reads it back.
     */
    public static final String INTENT_TASK_INFO = "intent_task_info";


    /**
     * Configures the WebView for article pages. LOAD_NO_CACHE makes each article load from the
     * network. The user-agent string is the default one with ";kkz;" appended, so pages can detect
     * that they are inside this app.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings mWebSetting = mWebView.getSettings();
        mWebSetting.setSupportMultipleWindows(false);
        mWebSetting.setSupportZoom(true);//缩放
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebSetting.setLoadsImagesAutomatically(true);//图片
        mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSetting.setJavaScriptEnabled(true);//允许使用js
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setDatabaseEnabled(true);

        mWebSetting.setAppCacheEnabled(true);
        mWebSetting.setAppCachePath(getCacheDir().getAbsolutePath());

        mWebSetting.setUserAgentString(mWebSetting.getUserAgentString() + ";kkz;");

        // Registers the interface under the name newsApp, the same global that injectSlideScript's
        // script calls.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "newsApp");
    }
    public class JavaScriptInterface {


    }

    /**
     * 启动任务页面
     */
    public static void start(Context context, NewsTaskList taskInfo) {
        // Opens the page only when the task has a non-empty URL, because loadWebView loads
        // mTaskInfo.getUrl() directly. Otherwise a toast with the open-error string is shown.
        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getUrl())) {
            Intent intent = new Intent(context, NewsWebViewActivity.class);
            intent.putExtra(INTENT_TASK_INFO, taskInfo);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(R.string.str_task_open_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 任务详情
     */
    public NewsTaskList mTaskInfo;

    /**
     * 任务是否已启动
     */
    public boolean isStart;
    /**
     * 已看篇数是否已达标
     */
    public boolean isEnd;
    /**
     * 判断是否已提交结束任务
     */
    public boolean isPostEndTask = false;
    /**
     * WebView
     */
    public WebView mWebView;
    /**
     * 底部
     */
    public LinearLayout BottomLayout;
    /**
     * 奖励金币Tv
     */
    public TextView mCoinTv;
    /**
     * 成功列表
     */
    public List<NewsLookEntity> mSucccessList = new ArrayList<>();
    /**
     * 金币奖励布局
     */
    public FrameLayout mCoinLayout;

    public NewbieGuide guide;
    /**
     * 底部文字提示
     */
    public TextView mShowBtmTv;
    public TextView mTitleTv;
    /**
     * 关闭页面按钮
     */
    public ImageView mPageCloseIv;
    /**
     * 计时器
     */
    public CountDownTimer mTimer;
    /**
     * Handler
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    /**
     * 进度条
     */
    public ProgressBar mProgressBar;


    /**
     * X position of the last ACTION_DOWN on the WebView; onWebViewTouch uses it at ACTION_UP to
     * measure the swipe.
     */
    public float indexX;

    @SuppressLint("ClickableViewAccessibility")
    private boolean onWebViewTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                indexX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float offsetX = (event.getX() - indexX);
                if (offsetX >= 100 || offsetX <= -100) {
                    // 交给UI线程执行
                    mWebView.post(this::handleSlideEvent);
                }
                break;
        }
        return false;
    }

    /**
     * Runs after each page finishes and wraps any existing window.ontouchmove. Every touchmove
     * resets a 400 ms timeout, so newsApp.slideDetails is called once, 400 ms after the last move.
     * It receives the page's "id" query parameter and its full href. The original handler is still
     * called after that.
     */
    private void injectSlideScript() {
        // 注入触摸滑动监听脚本，滑动时回调 newsApp.slideDetails
        String javascript = "var originOntouchmove = window.ontouchmove;" +
                "function newsGetQueryParam(key) {" +
                "var query = window.location.search.substring(1);" +
                "var vars = query.split('&');" +
                "for (var i = 0; i < vars.length; i++) {" +
                "var pair = vars[i].split('=');" +
                "if (pair[0] === key) {" +
                "return pair[1];" +
                "}" +
                "}" +
                "return undefined;" +
                "}" +
                "var slideDetailTimeoutId;" +
                "function newOntouchmove(e) {" +
                "if (slideDetailTimeoutId) clearTimeout(slideDetailTimeoutId);" +
                "slideDetailTimeoutId = setTimeout(function() { window.newsApp.slideDetails(newsGetQueryParam('id'), window.location.href); }, 400);" +
                "if (originOntouchmove) originOntouchmove(e)}" +
                "window.ontouchmove = newOntouchmove";
        mWebView.loadUrl("javascript:" + javascript);
    }

    /**
     * Marks the current article as swiped. If its timer had already finished and its URL isn't
     * counted yet, a copy is added to mSucccessList, so the article counts when the swipe comes
     * last. The label is refreshed before isEndTask so that getShowLabel updates isEnd first.
     */
    private void handleSlideEvent() {
        if (mCurrNewsLookEntity != null) {
            mCurrNewsLookEntity.setSlide(true);
            if (mCurrNewsLookEntity.isTimeFinsh() && !isSave(mCurrNewsLookEntity.getUrl())) {
                mSucccessList.add(new NewsLookEntity(mCurrNewsLookEntity.getUrl(), mCurrNewsLookEntity.isTimeFinsh(), mCurrNewsLookEntity.isSlide()));
            }
            mShowBtmTv.setText(getShowLabel(0));
            isEndTask();
        }
    }

    /**
     * webview是否是从onshouleoverurl中回调的
     */
    public boolean isLoadShouldOverrideUrl = false;
    /**
     * Counts whether the first page has loaded. While it is 0, the next load only records its URL
     * as the task's landing URL instead of starting a read.
     */
    public int count = 0;
    /**
     * webViewClient
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
            mTitleTv.setText(view.getTitle());
            injectSlideScript();
            if (!isLoadShouldOverrideUrl) { // 不是从onshouldOverrideUrl中回调的
                if (count == 0) {
                    count++;
                    mTaskInfo.setUrl(url);
                } else {
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            mWebView.post(() -> startTaskForFallbackUrl(url));
                        }
                    } else {
                        mWebView.post(() -> startTaskForSlidedUrl(url));
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page with a certificate error, so such a page never
            // finishes and is never counted.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            isLoadShouldOverrideUrl = true;
            if (count == 0) {
                count++;
                mTaskInfo.setUrl(url);
                view.loadUrl(url);
            } else {
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        view.loadUrl(url);
                        mWebView.post(() -> startTaskForFailedUrl(url));
                    }
                } else {
                    view.loadUrl(url);
                    mWebView.post(() -> startTaskForLoadedUrl(url));
                }
            }
            return true;
        }
    };

    /**
     * Starts a read only when the URL isn't the landing page, hasn't been counted yet and the task
     * isn't already complete (status 1). The three methods below apply the same checks. A fresh
     * entity with both flags false replaces the previous one, so an unfinished read of another
     * page is dropped.
     */
    private void startTaskForSlidedUrl(String url) {
        if (!url.equals(mTaskInfo.getUrl()) && !isSave(url)) {
            if (mTaskInfo.getStatus() != 1) {
                mCurrNewsLookEntity = new NewsLookEntity(url, false, false);
                startTask();
            }
        }
    }

    private void startTaskForFallbackUrl(String url) {
        if (!url.equals(mTaskInfo.getUrl()) && !isSave(url)) {
            if (mTaskInfo.getStatus() != 1) {
                mCurrNewsLookEntity = new NewsLookEntity(url, false, false);
                startTask();
            }
        }
    }

    private void startTaskForLoadedUrl(String url) {
        if (!url.equals(mTaskInfo.getUrl()) && !isSave(url)) {
            if (mTaskInfo.getStatus() != 1) {
                mCurrNewsLookEntity = new NewsLookEntity(url, false, false);
                startTask();
            }
        }
    }

    private void startTaskForFailedUrl(String url) {
        if (!url.equals(mTaskInfo.getUrl()) && !isSave(url)) {
            if (mTaskInfo.getStatus() != 1) {
                mCurrNewsLookEntity = new NewsLookEntity(url, false, false);
                startTask();
            }
        }
    }

    /**
     * 结束任务
     */
    public void endTask() {
        // Reports task completion with the task id, the task URL and statisticsType 0.
        // isPostEndTask is set at the end right after sending, whatever the response, so the check
        // in onDestroy won't send it again.
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        params.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
        params.put(getBaseContext().getString(R.string.str_statisticsType), 0);
        HttpClient.getInstance().sendHttp(getBaseContext().getString(R.string.str_api_end_task), params, new NetCallback() {
            private void handleTaskFinished(TaskProgress taskProgress) {
                // Only status 1 gives a reward. It broadcasts the order id and coin amount, shows
                // the coin banner and hides the bottom label. The banner hides itself after 5000
                // ms.
                if (taskProgress.getTaskStatus() == 1) {
                    LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(mTaskInfo.getTaskId(), taskProgress.getOrderId(), taskProgress.getCoin()));
                    mCoinTv.setText("获得" + KanNewsSDK.getInstance().getCoin(mTaskInfo.getCoin()) + KanNewsSDK.unit + "奖励");
                    mCoinLayout.setVisibility(View.VISIBLE);
                    mShowBtmTv.setVisibility(View.GONE);
                    mCoinLayout.postDelayed(this::hideCoinLayout, 5000);
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(6, "1");
                }
            }

            @Override
            public void success(String response) {
                // 在主线程中执行 UI操作，例如 重置UI和显示任务成功
                try {
                    // An empty body, or one without a "data" key, is ignored without tracking. A
                    // parse exception reports tracking event 26.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }

                    JSONObject jData = JSON.parseObject(response);
                    if (jData == null || !jData.containsKey("data")) {
                        return;
                    }

                    JSONObject json = jData.getJSONObject("data");
                    TaskProgress taskProgress = JSON.parseObject(json.toJSONString(), TaskProgress.class);
                    // Setting status 1 here, off the UI thread, makes later isEndTask calls and
                    // startTaskFor* checks stop before the UI updates are posted.
                    if (taskProgress.getTaskStatus() == 1) {
                        mTaskInfo.setStatus(1);
                    }

                    mainHandler.post(() -> {
                        handleTaskFinished(taskProgress);
                    });
                } catch (Exception e) {
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(26, "1");
                }

            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(26, "1");
            }

            private void hideCoinLayout() {
                mCoinLayout.setVisibility(View.GONE);
            }
        });
        isPostEndTask = true;
    }

    /**
     * 判断是否结束任务
     */
    public void isEndTask() {
        // Does nothing until the server has accepted the start and while the task is unfinished.
        // For example, with a taskCount of 3 and 2 articles counted, it reports progress after 100
        // ms; with 3 counted, it ends the task.
        if (mTaskInfo.getStatus() != 1 && isStart) {
            if (mSucccessList.size() >= mTaskInfo.getTaskCount()) {
                endTask();
            } else {
                mainHandler.postDelayed(this::scheduleOngoingTask, 100);
            }
        }
    }

    private void scheduleOngoingTask() {
        ongoingTask();
    }

    /**
     * Run from onDestroy through mainHandler, which uses the application's main looper, so it
     * still runs 100 ms after the activity is destroyed. It skips the check if an end or progress
     * request has already been sent.
     */
    private void finishPendingTask() {
        if (!isPostEndTask) {
            isEndTask();
        }
    }

    /**
     * Linear search of counted articles by exact URL string; it returns true on the first match.
     */
    public boolean isSave(String url) {
        boolean isSave = false;
        for (int i = 0; i < mSucccessList.size(); i++) {
            if (url.equals(mSucccessList.get(i).getUrl())) {
                isSave = true;
                break;
            }
        }
        return isSave;
    }

    public void loadWebView() {
        mWebView.loadUrl(mTaskInfo.getUrl());
    }

    /**
     * The article currently being read. Its timeFinsh and slide flags are combined by onFinish and
     * handleSlideEvent, and it stays null until the first read starts.
     */
    public NewsLookEntity mCurrNewsLookEntity;
    /**
     * 时间间隔
     */
    public int mEachSeconds;

    /**
     * mTaskInfo must already be set by onCreate. Clients and settings are attached before
     * loadWebView, so the first load reaches onPageFinished with count still 0. For example, a
     * read time of 60 and a taskCount of 3 give 20 seconds per article. A task already at status 1
     * hides both the bottom label and the coin banner.
     */
    public void initView() {
        BottomLayout = findViewById(R.id.news_progress_bottom_layout);
        mTitleTv = findViewById(R.id.news_title_tv);
        mProgressBar = findViewById(R.id.webView_progress);
        mTitleTv.setText(mTaskInfo.getTaskName());
        mPageCloseIv = findViewById(R.id.finsh_page_iv);
        mShowBtmTv = findViewById(R.id.show_btm_news_tv);
        mCoinLayout = findViewById(R.id.coin_layout);
        mCoinTv = findViewById(R.id.coin_num_tv);
        mEachSeconds = (int) (mTaskInfo.getReadTime() / mTaskInfo.getTaskCount());
        if (mTaskInfo.getStatus() != 1) {
            mShowBtmTv.setText(getShowLabel(0));
        } else {
            mShowBtmTv.setVisibility(View.GONE);
            mCoinLayout.setVisibility(View.GONE);
        }
        mWebView = findViewById(R.id.news_webview);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setOnTouchListener(this::onWebViewTouch);
        initWebview();
        loadWebView();
        mPageCloseIv.setOnClickListener(this);
        findViewById(R.id.back_news_iv).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);
    }

    /**
     * WebChromeClient
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Any request for a new window is given this same WebView, so pop-up links open in
            // place and go through the same counting.
            WebView.WebViewTransport wvt = (WebView.WebViewTransport) resultMsg.obj;
            wvt.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Denies geolocation to every origin and doesn't remember the choice, so the page asks
            // again next time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * 进度变化
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);

            // At 100 the bar is hidden rather than filled. onPageStarted makes it visible again
            // for the next load.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(progress);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap icon) {
            super.onReceivedIcon(webView, icon);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);

            mTitleTv.setText(s);
        }
    };

    /**
     * 开始任务
     */
    public void startTask() {
        // After the first successful start, each new article only restarts the countdown. Before
        // that, the start-task request is sent, and the timer runs only after a non-empty
        // response, so no article can finish timing if the start fails.
        if (isStart) {
            startTime();
        }else{
            JSONObject params = HttpClient.getInstance().getJsonDefault();
            params.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
            params.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
            params.put(getBaseContext().getString(R.string.str_statisticsType), 0);
            HttpClient.getInstance().sendHttp(getBaseContext().getString(R.string.str_api_start_task), params, new NetCallback() {
                @Override
                public void success(String response) {
                    // 在主线程中启动计时
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // Set on a network callback thread before the timer is posted to the main
                    // thread. isEndTask depends on this flag.
                    isStart = true;
                    //通知任务状态变化
                    LiveEventBus.get(TaskStatusEvent.class.getSimpleName()).post(new TaskStatusEvent(mTaskInfo.getTaskId()));

                    mainHandler.post(this::startReadTimer);
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(5, "1");
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(7, "1");
                }

                @Override
                public void failed(int errorCode, String errorMsg) {
                    // On failure, the toast is posted to the main thread, tracking events 25 and
                    // 27 are sent, and isStart stays false, so the next article tries the start
                    // request again.
                    mainHandler.post(this::showStartTaskError);
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(25, "1");
                    HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(27, "1");
                }

                private void showStartTaskError() {
                    Toast.makeText(NewsWebViewActivity.this, "该任务执行开始失败，请重新打开该页面", Toast.LENGTH_SHORT).show();
                }

                private void startReadTimer() {
                    startTime();
                }
            });
        }
    }

    public void startTime() {
        // Cancelling the previous timer keeps one countdown running at a time. That countdown
        // belongs to whichever entity is current.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // With mEachSeconds at 20, this runs 20000 ms and ticks about once a second.
        mTimer = new CountDownTimer(mEachSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int i = (int) (millisUntilFinished / 1000);
                Spanned msgLabel = getShowLabel((int) (mEachSeconds - i));
                // isEnd is updated by the getShowLabel call just above, so ticks keep calling
                // isEndTask once the counted list reaches the task count.
                if (isEnd) {
                    isEndTask();
                }
                mShowBtmTv.setText(msgLabel);
            }

            @Override
            public void onFinish() {
                // Marks the current read as timed. It is counted only if a swipe already happened;
                // otherwise handleSlideEvent counts it later. isEndTask runs even when no entity
                // exists.
                if (mCurrNewsLookEntity != null) {
                    mCurrNewsLookEntity.setTimeFinsh(true);
                    if (mCurrNewsLookEntity.isSlide()) {
                        if (!isSave(mCurrNewsLookEntity.getUrl()))
                            mSucccessList.add(new NewsLookEntity(mCurrNewsLookEntity.getUrl(), mCurrNewsLookEntity.isTimeFinsh(), mCurrNewsLookEntity.isSlide()));
                    }
                    mShowBtmTv.setText(getShowLabel(0));
                }
                isEndTask();
            }
        };
        mTimer.start();
    }

    /**
     * 底部阅读进度文字
     */
    public Spanned getShowLabel(int i) {
        int num;
        // Shows progress against the task count and caps the first number at that count. For
        // example, 4 counted articles with a count of 3 show "3/3". It also sets isEnd as a side
        // effect, which startTime's onTick reads. The argument isn't used in the text.
        if (mSucccessList.size() >= mTaskInfo.getTaskCount()) {
            int readTime = mTaskInfo.getTaskCount();
            num = readTime;
            isEnd = true;
        } else {
            isEnd = false;
            mTaskInfo.getReadTime();
            num = mSucccessList.size();
        }
        return Html.fromHtml("已看<font color='#E5243E'>" + num + "/" + mTaskInfo.getTaskCount() + "</font>篇内容，即可获得奖励");
    }

    /**
     * 持续执行任务
     */
    public void ongoingTask() {
        // Sends the current number of counted articles as taskProgress, with the task id and URL.
        // It sets isPostEndTask right after sending, so finishPendingTask in onDestroy won't
        // repeat the check.
        JSONObject params = HttpClient.getInstance().getJsonDefault();
        params.put(getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        params.put(getString(R.string.str_http_url), mTaskInfo.getUrl());
        params.put(getString(R.string.str_statisticsType), 0);
        params.put(getString(R.string.str_task_taskProgress), mSucccessList.size());
        HttpClient.getInstance().sendHttp(getString(R.string.str_api_useing), params, new NetCallback() {
            @Override
            public void success(String response) {
                HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(6, "1");
            }

            @Override
            public void failed(int errorCode, String errorMsg) {
                HttpCreatManager.getInstance(NewsWebViewActivity.this).AppTrack(26, "1");
            }
        });
        isPostEndTask = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sdk_daily_task_news_webview);
        // Reads the task that start() put in the Intent. Each article the server already reports
        // as read is added as an entry under one fixed URL with both flags set. That makes
        // mSucccessList.size() start at the earlier progress without matching any real article
        // URL.
        mTaskInfo = (NewsTaskList) getIntent().getSerializableExtra(INTENT_TASK_INFO);
        if (mTaskInfo.getTaskProgress() > 0) {
            for (int i = 0; i < mTaskInfo.getTaskProgress(); i++) {
                mSucccessList.add(new NewsLookEntity("http://test/index.html", true, true));
            }
        }
        initView();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before teardown so onTick and onFinish can't touch views after
        // the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mainHandler.postDelayed(this::finishPendingTask, 100);
        super.onDestroy();
        // Teardown happens after super.onDestroy. Loading is stopped, the cache and history are
        // cleared, and the field is nulled so the null checks in onPause, onResume and backPage
        // skip it.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.freeMemory();
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Pauses the WebView's JavaScript timers while the activity is in the background;
            // onResume resumes them.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    public void backPage() {
        // Goes back through WebView history when it can, and leaves the page only at its first
        // entry. The back button in the layout and the system back key both use this.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon always leaves the page; the close_layout view only hides the coin banner.
        if (v.getId() == R.id.finsh_page_iv) {
            finish();
        } else if (v.getId() == R.id.back_news_iv) {
            backPage();
        } else if (v.getId() == R.id.close_layout) {
            mCoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        backPage();
    }
}

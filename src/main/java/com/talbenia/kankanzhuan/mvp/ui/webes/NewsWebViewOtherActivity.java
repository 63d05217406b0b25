/*
 * Opens a reading task's URL in an in-app WebView, tells the server the task has started, and
 * reports its end once the task's read time has run out. Callers launch it through start();
 * onCreate reads the task from the intent, and initView wires the views, configures and loads the
 * page, then calls startTask. A successful start request starts a CountDownTimer on the main
 * thread, and its finish, the close icon or the last back step calls endTask, whose reply may post
 * a TaskStatusEvent on LiveEventBus. The timer, the isStart/isStartTask/showToast flags and
 * mTaskInfo are shared between these callbacks, and network callbacks hand most UI work to
 * mainHandler.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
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

public class NewsWebViewOtherActivity extends AppCompatActivity implements View.OnClickListener {
    public float indexX;
    public WebView mWebView;
    public ImageView mPageCloseIv;
    public TextView mTitleTv, mShowBtmTv;
    public FrameLayout mCoinLayout;
    public TextView mCoinTv;
    public ProgressBar mProgressBar;
    public LinearLayout BottomLayout;
    /**
     * Read from the intent in onCreate; every request and the countdown use its id, URL and read
     * time, so it must be non-null before initView runs.
     */
    public NewsTaskList mTaskInfo;
    public NewbieGuide guide;
    public static final String INTENT_TASK_INFO = "intent_task_info";
    public CountDownTimer mTimer;
    /**
     * Built on the main looper of KanNewsSDK.app when the activity object is constructed, so that
     * field must already be set.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    /**
     * True from the first countdown tick until onFinish; onResume reads it to tell that the user
     * left while the timer was still running.
     */
    public boolean isStartTask = false;
    /**
     * Set by every startTime call and never cleared in this class, so once a countdown has begun,
     * onResume's check depends only on isStartTask.
     */
    public boolean showToast = false;

    /**
     * Wraps window.ontouchmove so that each touch movement restarts a 400 ms timeout, and when
     * movement stops for 400 ms the script calls window.newsApp.slideDetails with the page's id
     * query parameter and full URL; any earlier handler still runs. For a page at ?id=42&x=1,
     * newsGetQueryParam('id') splits "id=42&x=1" on & and = and returns "42", and without an id it
     * returns undefined.
     */
    private void injectTouchScript() {
        String js = "" +
            "javascript:var originOntouchmove = window.ontouchmove;" +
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
            "if (originOntouchmove) originOntouchmove(e)" +
            "}" +
            "window.ontouchmove = newOntouchmove";
        // Loading a javascript: URL runs the script inside the page currently shown instead of
        // navigating away.
        mWebView.loadUrl(js);
    }

    /**
     * Must run before loadWebView, since these settings and the newsApp bridge apply to pages
     * loaded after they are set.
     */
    private void initWebview() {
        WebSettings settings = mWebView.getSettings();
        //允许与JS交互
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView是否可以访问文件
        settings.setAllowFileAccess(true);
        //设置排版方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        settings.setSupportZoom(true);
        //设置是否出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Registers the bridge under the name newsApp, the object the injected touch script looks
        // up on window.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "newsApp");
    }

    /**
     * A null task or one without a URL gets a short toast instead of an empty page; the task
     * travels as a serializable extra that onCreate reads back.
     */
    public static void start(Context context, NewsTaskList task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            Toast.makeText(context, context.getString(R.string.str_task_open_error), Toast.LENGTH_SHORT)
                .show();
            return;
        }
        Intent intent = new Intent(context, NewsWebViewOtherActivity.class);
        intent.putExtra(INTENT_TASK_INFO, task);
        context.startActivity(intent);
    }

    public void ToFinish(boolean IsFinish) {
        endTask(IsFinish);
    }

    /**
     * Steps back through the WebView's own history first; only when none is left, or the view is
     * gone, does it end the task and close the page.
     */
    public void backPage() {
        WebView webview = mWebView;
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            ToFinish(true);
        }
    }

    /**
     * Sends the end-task request with the same three fields startTask sends. With IsFinish true
     * the page closes once the request fails or succeeds, whatever the reply holds; with false, as
     * from the countdown, the page stays open and only the progress is handled.
     */
    public void endTask(boolean IsFinish) {
        JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
        jsonObject.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
        jsonObject.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
        jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), 0);
        HttpClient.getInstance().sendHttp(getBaseContext().getString(R.string.str_api_end_task), jsonObject, new NetCallback() {
            @Override
            public void failed(int code, String message) {
                if (IsFinish) {
                    mainHandler.post(NewsWebViewOtherActivity.this::finish);
                }
            }

            @Override
            public void success(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        if (IsFinish) {
                            finish();
                        }
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // With no body or no "data" the method returns, closing the page first when
                    // IsFinish is set. failed() does the same.
                    if (jsonObject == null || !jsonObject.containsKey("data")) {
                        if (IsFinish) {
                            finish();
                        }
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    //封装进度信息实体
                    TaskProgress progress = JSON.parseObject(data.toJSONString(), TaskProgress.class);
                    // The local task gets status 1 as soon as the reply carries data, before
                    // handleProgress checks the server's task status.
                    mTaskInfo.setStatus(1);
                    // handleProgress runs later on the main thread, so when IsFinish is set the
                    // finish() just below has usually been requested already.
                    mainHandler.post(() -> {
                        handleProgress(progress, IsFinish);
                    });
                    if (IsFinish) {
                        finish();
                    }
                } catch (Exception e) {
                    if (IsFinish) {
                        finish();
                    }
                }
            }

            /**
             * 提交进度成功，处理本地任务
             */
            private void handleProgress(TaskProgress progress, boolean isFinish) {
                // Only a task status of 1 counts as completed: the countdown is stopped so it
                // cannot call endTask again, and listeners receive the task id with the order id
                // and coin amount.
                if (progress.getTaskStatus() == 1) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    LiveEventBus.get(TaskStatusEvent.class.getSimpleName())
                        .post(new TaskStatusEvent(mTaskInfo.getTaskId(), progress.getOrderId(),
                            progress.getCoin()));
                    if (isFinish) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Order matters: mTaskInfo must be set before its name is shown, the clients and settings must
     * be in place before the URL loads, and startTask comes last because its callbacks use the
     * views found here.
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
        mShowBtmTv.setVisibility(View.GONE);
        mShowBtmTv.setVisibility(View.GONE);
        mCoinLayout.setVisibility(View.GONE);
        mWebView = findViewById(R.id.news_webview);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        initWebview();
        loadWebView();
        mPageCloseIv.setOnClickListener(this);
        findViewById(R.id.back_news_iv).setOnClickListener(this);
        findViewById(R.id.close_layout).setOnClickListener(this);

        mTaskInfo.getStatus();
        startTask();
    }

    public void loadWebView() {
        mWebView.loadUrl(mTaskInfo.getUrl());
        // The touch script is injected from onPageFinished, once each page has loaded.
    }

    public class JavaScriptInterface {
    }

    //页面加载 监听
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // http and https links stay inside this WebView; any other scheme is offered to the
            // system.
            if (url.startsWith("http") || url.startsWith("https")) {
                webView.loadUrl(url);
            } else {
                try {
                    //其他协议，交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, only the URL's scheme and the browsable
                    // category choose the handling app.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP,会导致crash)
                    // When no app handles the scheme, startActivity throws and the URL is loaded
                    // in the WebView instead.
                    webView.loadUrl(url);
                }
            }
            // Returning true tells the WebView the navigation was handled here, so it does not
            // load the URL a second time.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Runs after each page load, so every page reached inside the view gets its own touch
            // hook.
            injectTouchScript();
            mProgressBar.setVisibility(View.GONE);
            mTitleTv.setText(webView.getTitle());
        }
    };
    //页面内容监听
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            mTitleTv.setText(s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // At 100 the bar is hidden rather than filled; onPageStarted shows it again for the
            // next load.
            if (i == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(i);
            }
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Asks the user for each origin without retaining the answer, so each new request asks
            // again.
            new AlertDialog.Builder(NewsWebViewOtherActivity.this)
                .setTitle(origin)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                .show();
        }

        /** -- 处理js窗口*/
        @Override
        public boolean onCreateWindow(WebView window, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // Hands back this same WebView as the new window, so a page's request for a window
            // loads in the current view.
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }
    };

    @Override
    public void onBackPressed() {
        backPage();
    }

    @Override
    public void onClick(View v) {
        // The close icon ends the task and closes the page, the back icon behaves like the system
        // back key, and close_layout only hides the coin layout.
        if (v.getId() == R.id.finsh_page_iv) {
            ToFinish(true);
        } else if (v.getId() == R.id.back_news_iv) {
            backPage();
        } else if (v.getId() == R.id.close_layout) {
            mCoinLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
            .SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.sdk_daily_task_news_webview);
        // initView dereferences this task at once, so an intent without the extra fails there.
        mTaskInfo = (NewsTaskList) getIntent().getSerializableExtra(INTENT_TASK_INFO);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending onFinish from calling endTask after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.freeMemory();
            mWebView.stopLoading();
            mWebView.destroy();
            // With the field null, onPause, onResume and backPage skip the destroyed view.
            mWebView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers pauses JavaScript timers for all WebViews in the process, which is why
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
        // Both flags are true only when a countdown began and had not finished before the activity
        // was paused; returning then cancels the timer and shows the required seconds, so leaving
        // early voids this run. With a read time of 30, the toast reads "不足30秒,任务未完成".
        if (isStartTask && showToast) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            // With isStart false, a later startTask call would send a fresh start request instead
            // of only restarting the timer.
            isStart = false;
            Toast.makeText(this,
                "不足" + mTaskInfo.getReadTime() + "秒,任务未完成", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isStart;

    //开始任务
    public void startTask() {
        if (isStart) {
            startTime();
        } else {
            JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
            jsonObject.put(getBaseContext().getString(R.string.str_task_Id), mTaskInfo.getTaskId());
            jsonObject.put(getBaseContext().getString(R.string.str_http_url), mTaskInfo.getUrl());
            jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), 0);
            // On success the flag, a start TaskStatusEvent carrying only the task id, and the
            // countdown follow; on failure a toast is shown. Each path sends two AppTrack calls
            // with its own codes.
            HttpClient.getInstance().sendHttp(getBaseContext().getString(R.string.str_api_start_task), jsonObject, new NetCallback() {
                @Override
                public void failed(int code, String message) {
                    mainHandler.post(this::showStartFailed);
                    HttpCreatManager.getInstance(NewsWebViewOtherActivity.this).AppTrack(25, "1");
                    HttpCreatManager.getInstance(NewsWebViewOtherActivity.this).AppTrack(27, "1");
                }

                @Override
                public void success(String result) {
                    // An empty reply counts as neither success nor failure: no flag, event, timer
                    // or toast follows.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    isStart = true;
                    LiveEventBus.get(TaskStatusEvent.class.getSimpleName())
                        .post(new TaskStatusEvent(mTaskInfo.getTaskId()));
                    // The timer is created through mainHandler because a CountDownTimer delivers
                    // its ticks on the looper of the thread that creates it.
                    mainHandler.post(this::startTimeAfterStart);
                    HttpCreatManager.getInstance(NewsWebViewOtherActivity.this).AppTrack(5, "1");
                    HttpCreatManager.getInstance(NewsWebViewOtherActivity.this).AppTrack(7, "1");
                }

                /**
                 * 显示任务开始失败
                 */
                private void showStartFailed() {
                    Toast.makeText(NewsWebViewOtherActivity.this, "该任务执行开始失败，请重新打开该页面", Toast.LENGTH_SHORT)
                        .show();
                }

                /**
                 * 任务开始成功后，计时关闭任务
                 */
                private void startTimeAfterStart() {
                    startTime();
                }
            });
        }
    }

    //计数时长，减减计时
    public void startTime() {
        // Any running countdown is replaced, so repeated calls leave only one timer.
        showToast = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Runs for the read time in seconds with a tick each second; a read time of 30 gives 30000
        // ms. A read time of zero or less goes straight to onFinish.
        mTimer = new CountDownTimer(mTaskInfo.getReadTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isStartTask = true;
            }

            @Override
            public void onFinish() {
                isStartTask = false;
                mShowBtmTv.setVisibility(View.GONE);
                // After 100 ms, ToFinish(false) reports the end of the task while the page stays
                // open.
                mainHandler.postDelayed(this::finishTask, 100);
            }

            private void finishTask() {
                ToFinish(false);
            }
        }.start();
    }
}

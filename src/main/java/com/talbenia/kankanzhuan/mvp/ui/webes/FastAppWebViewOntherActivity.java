/*
 * Shows a task page in an smtt WebView and times how long the user stays on it. onCreate reads the
 * task, the remaining seconds and the type from the intent; initView then wires the views and web
 * clients, loads the task URL and calls startTask. startTask reports the task start to the server,
 * and on success startTime runs a one-second countdown whose ticks broadcast and save the
 * remaining time. Coming back to the activity while the countdown runs restarts it from the
 * remainder through a fresh start request. onDestroy cancels the timer and tears down the WebView.
 */
package com.talbenia.kankanzhuan.mvp.ui.webes;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.manager.sdk.HttpCreatManager;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.preference.PreferenceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class FastAppWebViewOntherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys. TASK_INFO carries a serializable BannerSubTaskList, remaining_time a long
     * count of seconds, and remaining_TYPE an int.
     */
    public static final String INTENT_FAST_APP_TASK_INFO = "intent_fast_app_task_info";
    public static final String INTENT_FAST_APP_TASK_remaining_TYPE = "intent_fast_app_task_remaining_type";
    public static final String INTENT_FAST_APP_TASK_remaining_time = "intent_fast_app_task_remaining_time";
    public static final String INTENT_FAST_APP_TASK_remaining_index = "INTENT_FAST_APP_TASK_remaining_index";

    public WebView mWebView;
    public TextView mTitleTv;
    public ProgressBar mProgressBar;
    public ImageView mPageCloseIv;
    public TextView mShowBtmTv;

    public float indexX;
    /**
     * The field initializer reads KanNewsSDK.app, so that must be set before this activity is
     * constructed. Network callbacks post through this handler to get back onto the main thread.
     */
    public Handler mainHandler = new Handler(KanNewsSDK.app.getMainLooper());
    public BannerSubTaskList mTaskInfo;
    public FrameLayout mCoinLayout;
    public TextView mCoinTv;
    public long mTaskRemainingTime;
    public int mTaskType = 0;


    /**
     * Countdown state. mTimer is the running countdown. isStartTask is true from its first tick
     * until onFinish. showToast becomes true once startTime has run. millisUntilFinisheds holds
     * the remainder from the last tick. isStart is true once the server accepted the start, so
     * startTask then skips the request.
     */
    public CountDownTimer mTimer;
    public boolean isStartTask = false;
    public long millisUntilFinisheds;
    public boolean showToast = false;
    public boolean isStart ;
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);
            mProgressBar.setVisibility(View.GONE);
            mTitleTv.setText(webView.getTitle());
            injectTouchMoveScript();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            mProgressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Non-web schemes go to the system as a browsable VIEW intent, with component and
            // selector cleared. If startActivity throws, for example when no app handles the
            // scheme, the URL is loaded in the WebView instead. Returning true means every
            // navigation is loaded here by hand rather than by the WebView's default handling.
            if (!s.startsWith("http") && !s.startsWith("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    webView.loadUrl(s);
                }

            } else {
                webView.loadUrl(s);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
            // Refuse pages whose certificate is invalid
            sslErrorHandler.cancel();
        }

    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            mTitleTv.setText(s);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // At 100 the bar is hidden rather than filled. onPageStarted shows it again for the
            // next load.
            if (i == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setProgress(i);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // Geolocation is always refused: allow is false and retain is false, so the same
            // origin is asked again next time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A request for a new window is pointed at this same mWebView, so the popup's content
            // loads into the current view instead of a second one.
            final WebView.WebViewTransport mTransport = (WebView.WebViewTransport) resultMsg.obj;
            mTransport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

    };


    /**
     * Must run after initView has bound mWebView, and before loadWebView so the first load uses
     * these settings. The JavaScriptInterface instance is exposed to page scripts as
     * window.newsApp.
     */
    private void initWebview() {

        WebSettings webSetting = mWebView.getSettings();
         webSetting.setAllowFileAccess(true);
         webSetting.setJavaScriptEnabled(true);
         webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
         webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
         webSetting.setSupportZoom(true);
         webSetting.setBuiltInZoomControls(true);
         webSetting.setUseWideViewPort(true);
         webSetting.setSupportMultipleWindows(false);
         webSetting.setAppCacheEnabled(true);
         webSetting.setDomStorageEnabled(true);
         webSetting.setGeolocationEnabled(true);
         webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
       webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
       webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //添加js交互接口
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "newsApp");

    }

    public class JavaScriptInterface {


    }

    private void injectTouchMoveScript() {
        // The script keeps any existing window.ontouchmove and replaces it with a handler that
        // restarts a 400 ms timeout on each move, then calls the kept handler. Once touches stop
        // for 400 ms, it calls window.newsApp.slideDetails with the page's id query parameter and
        // the current href. newsGetQueryParam splits the query on & and =, so for ?id=7&x=1 it
        // returns 7, or undefined when id is absent. It is injected from onPageFinished, so it
        // runs again on every loaded page.
        final String js = "javascript:" +
                "var originOntouchmove = window.ontouchmove;" +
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


        mWebView.loadUrl(js);
    }

    /**
     * Depends on onCreate having read mTaskInfo first, since the title and URL come from it. The
     * web clients and settings are applied before loadWebView, and startTask comes last, after the
     * page load has begun.
     */
    public void initView() {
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

    /**
     * Runs on every countdown tick. It posts the remaining milliseconds on the
     * fast_app_task_end_task channel and saves whole seconds under the task id through formatTime
     * type 2, so 45300 ms is saved as 45.
     */
    public void ToendTask() {
        LiveEventBus.get("fast_app_task_end_task").post((Object) millisUntilFinisheds);
        PreferenceUtil.saveData(mTaskInfo.getTaskId(),formatTime(millisUntilFinisheds, 2));

    }

    /**
     * If the server already accepted the start, only the countdown is restarted. Otherwise a start
     * request carrying the task id, the URL and statistics type 3 goes to the start-task API, and
     * the countdown begins only after it succeeds.
     */
    public void startTask() {
          if(isStart)
          {
              startTime();
          }
          else {
              JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();
              jsonObject.put(getBaseContext().getString(R.string.str_task_Id), (Object)mTaskInfo.getTaskId());
              jsonObject.put(getBaseContext().getString(R.string.str_http_url), (Object)mTaskInfo.getUrl());
              jsonObject.put(getBaseContext().getString(R.string.str_statisticsType), (Object)3);
              HttpClient.getInstance().sendHttp(getBaseContext().getString(R.string.str_api_start_task), jsonObject, new NetCallback() {

                  @Override
                  public void failed(int i, String s) {
                      // On failure a toast is shown on the main thread and tracking code 25 is
                      // sent. No timer starts, so the page stays open without counting.
                      mainHandler.post(() -> {
                          showStartTaskFailedToast();
                      });
                      HttpCreatManager.getInstance(FastAppWebViewOntherActivity.this).AppTrack(25, "1");

                  }

                  @Override
                  public void success(final String s) {
                      // An empty body ends here: isStart stays false, no timer starts and nothing
                      // is tracked.
                      if (TextUtils.isEmpty(s)) return;
                      isStart = true;
                      // Posting to mainHandler moves the timer start onto the main thread, because
                      // the countdown's onFinish changes a view.
                      mainHandler.post(() -> {
                          startTimeAfterTaskStart();
                      });
                      HttpCreatManager.getInstance(FastAppWebViewOntherActivity.this).AppTrack(5, "1");
                  }

                  private void showStartTaskFailedToast() {
                      Toast.makeText(FastAppWebViewOntherActivity.this, "该任务执行开始失败，请重新打开该页面", Toast.LENGTH_SHORT).show();
                  }

                  private void startTimeAfterTaskStart() {
                      startTime();
                  }
              });
          }
    }


    public void startTime() {
        showToast = true;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The countdown covers mTaskRemainingTime seconds and ticks each second. Any earlier timer
        // is cancelled first, so two never tick at once. With 0 seconds, CountDownTimer finishes
        // at once without a tick, so ToendTask never runs.
        mTimer = new CountDownTimer(mTaskRemainingTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                millisUntilFinisheds = millisUntilFinished;
                ToendTask();
                isStartTask = true;

            }

            @Override
            public void onFinish() {
                // Once finished, isStartTask is false, so onResume no longer restarts the
                // countdown.
                isStartTask = false;
                mShowBtmTv.setVisibility(View.GONE);
            }

        };
        mTimer.start();
    }

    /**
     * 0 返回分钟
     * 1 返回时分秒
     * 2 返回秒
     */
    public String formatTime(Long time, int type) {
        // min is total minutes, s is the seconds within the current minute and m is total seconds.
        // For type 1, 125000 ms gives min 2 and s 5, so "00:02:05". Minutes never roll into hours,
        // so 3700000 ms gives "00:61:40". Any other type returns an empty string, and time must be
        // non-null because it is unboxed.
        long min = (time / 1000) / 60;
        long s = (time % (60 * 1000)) / 1000;
        long m = time / 1000;
        String timeStr = "";
        if (type == 0) {
            timeStr = String.valueOf(min);
        } else if (type == 1) {
            if (min >= 10) {
                timeStr = "00:" + min + ":";
            } else {
                timeStr = "00:0" + min + ":";
            }
            if (s >= 10) {
                timeStr = timeStr + s;
            } else {
                timeStr = timeStr + "0" + s;
            }
        } else if (type == 2) {
            timeStr = String.valueOf(m);
        }
        return timeStr;
    }

    @Override
    public void onBackPressed() {
        // The back key walks back through the WebView history first and closes the activity only
        // when no history remains.
        backPage();
    }

    public void backPage() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else finish();
    }

    public void loadWebView() {
        mWebView.loadUrl(mTaskInfo.getUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.sdk_daily_task_news_webview);
        // A missing task-info extra leaves mTaskInfo null, which initView dereferences. A missing
        // remaining time defaults to 0.
        mTaskInfo = (BannerSubTaskList) getIntent().getSerializableExtra(INTENT_FAST_APP_TASK_INFO);
        mTaskRemainingTime = getIntent().getLongExtra(INTENT_FAST_APP_TASK_remaining_time, 0);
        mTaskType = getIntent().getIntExtra(INTENT_FAST_APP_TASK_remaining_TYPE, 0);
        initView();
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finsh_page_iv) {
            finish();
        } else if (v.getId() == R.id.back_news_iv) {
            backPage();
        } else if (v.getId() == R.id.close_layout) {
            // The close layout only hides the coin panel; the activity stays open.
            mCoinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
        }

        // This runs only after the countdown has ticked at least once, so the first onResume after
        // onCreate skips it. The running timer is cancelled and the remainder is rounded up to
        // whole seconds, so 45300 ms becomes (45300 + 999) / 1000 = 46. isStart is cleared so
        // startTask sends a fresh start request before counting resumes.
        if (isStartTask && showToast) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            isStart = false;
            mTaskRemainingTime = (millisUntilFinisheds + 999) / 1000;
            startTask();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Pauses the WebView's JavaScript timers, including the injected 400 ms touch timeout,
            // while the activity is not in the foreground. onResume resumes them.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick posts events or saves data after destruction. The
        // WebView is hidden, cleared, stopped and destroyed, then nulled so that later null checks
        // such as the one in backPage skip it.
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
            mWebView=null;
        }

    }
}

/*
 * Presents an HTML interstitial in a WebAdView whose page talks back through a JS bridge. render
 * starts the page load, marks the state as loading and arms a timeout. The page then asks for
 * image data, receives it, and reports a load success, which moves the state from loading to
 * success unless the timeout has already marked it failed. show asks the page to reveal the
 * interstitial, runs an optional countdown that keeps the close view hidden until it reaches zero,
 * and opens the view. Clicks, impressions, downloads and dismissal mirror the dialog display, with
 * clicks throttled to one every three seconds.
 */
package com.dorvanor.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvanor.sdk.js.JsBridge;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.ad.AdTracker;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.update.DownloadListener;
import com.dorvanor.sdk.util.AdActions;
import com.dorvanor.sdk.web.JsWebView;
import com.wgs.sdk.activity.WebActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class WebInterstitialDisplay implements AdDisplay {

    public final Context context;
    public final AdInfo adInfo;
    public boolean shown;
    /**
     * Only created when the style config gives a positive countdown; while null, show reveals the
     * close view at once.
     */
    public CountdownHandler countdownHandler;
    public int remainingSeconds;
    public AppUpdater downloader;
    public DownloadListener downloadListener;
    public AdListener adListener;
    public WebAdView webAd;
    /**
     * Timeout in seconds used by render's delayed failure check. It is 5 unless the style config
     * gives a positive render timeout.
     */
    public int countdownSeconds = 5;

    /**
     * Loading moves to 2 through the page's success call or to 3 through the timeout. Both checks
     * require state 1, so whichever comes first wins.
     */
    public int renderState; //0:default 1:Loading 2:Success 3:Fail
    /**
     * Time of the last accepted click. It starts at 0, so the first click is always accepted.
     */
    public long startTime;

    /**
     * Each message with what 1 removes one second and refreshes the view; the refresh re-posts the
     * next tick while seconds remain.
     */
    public static class CountdownHandler extends Handler {
        public final WebInterstitialDisplay owner;

        public CountdownHandler(WebInterstitialDisplay activity) {
            this.owner = new WeakReference<>(activity).get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }

            if (msg.what == 1) {
                --owner.remainingSeconds;
                owner.refreshCountdownView(owner.remainingSeconds);
            }
        }
    }

    public WebInterstitialDisplay(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        this.renderState = 0;

        // With a null adInfo or style config there is no countdown, and the timeout stays at 5
        // seconds.
        if (adInfo != null && adInfo.getStyleConfig() != null) {
            if (adInfo.getStyleConfig().getCountdownSeconds() > 0) {
                countdownHandler = new CountdownHandler(this);
                remainingSeconds = adInfo.getStyleConfig().getCountdownSeconds();
            }
            if (adInfo.getStyleConfig().getRenderTimeout() > 0) {
                countdownSeconds = adInfo.getStyleConfig().getRenderTimeout();
            }
        }
        initWebView();
    }


    @Override
    public void render() {
        // Without a WebAdView (no H5 URL) render fails at once.
        if (webAd != null) {
            final JsWebView webView = webAd.getWebView();
            webView.setOnClickResultCallback(new JsBridge.JsBridgeCallback() {
                @Override
                public void onJsResult(String from, String msg) {
                    // Any result whose source contains this marker makes the page run its
                    // load-success script.
                    if (from.contains("bxm_transferImages")) {
                        webView.loadJs("javascript:bxm_transferImageLoadSucess()");
                    }
                }

                @Override
                public void onJsCall(String type, Object data) {
                    switch (type) {
                        case "interstitialClick":
                            // Clicks within 3000 ms of the last accepted one are dropped. For
                            // example, after a click accepted at time t, a click at t + 2000 is
                            // ignored and one at t + 3500 is handled.
                            if (System.currentTimeMillis() - startTime > 3000) {
                                startTime = System.currentTimeMillis();
                                onAdClick();
                            }
                            break;
                        case "interstitiaLoadSucess":
                            // A success that arrives after the timeout has set state 3 is ignored.
                            if (renderState == 1) {
                                renderState = 2;
                                if (adListener != null) {
                                    adListener.onRenderSuccess();
                                }
                            }
                            break;
                        case "interstitiaLoadDatas":
                            if (!TextUtils.isEmpty(adInfo.getImageData())) {
                                // The image data is inserted into the script as a raw JavaScript
                                // expression and assigned to a page global.
                                webView.loadJs("javascript:window.bxm_transferImages=" + adInfo.getImageData());
                            } else {
                                if (adListener != null) {
                                    adListener.onRenderFail();
                                }
                            }
                            break;
                    }
                }
            });
            webView.startLoad();
            renderState = 1;
            // A Handler created with no arguments binds to the calling thread's Looper, so render
            // must run on a thread that has one. A 5 second timeout fires after 5000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (renderState == 1) {
                        renderState = 3;
                        if (adListener != null) {
                            adListener.onRenderFail();
                        }
                    }
                }
            }, countdownSeconds * 1000L);
        } else {
            if (adListener != null) {
                adListener.onRenderFail();
            }
        }
    }

    /**
     * While seconds remain and a handler exists, this shows "Ns" and schedules the next tick. At
     * zero, or without a handler, it hides the countdown, shows the close view and drops pending
     * ticks. Example with 3: show displays "3s", and ticks then show "2s", then "1s", then reveal
     * the close view about 3 seconds after show.
     */
    private void refreshCountdownView(int leftSeconds) {
        if (webAd == null) return;
        final TextView countdownView = webAd.getCountdownView();
        if (countdownView != null) {
            if (leftSeconds > 0 && countdownHandler != null) {
                countdownView.setText(String.format("%ss", leftSeconds));
                countdownHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                countdownView.setVisibility(View.GONE);
                webAd.getCloseView().setVisibility(View.VISIBLE);
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    private void initWebView() {
        // With an empty H5 URL no view is built and webAd stays null.
        if (!TextUtils.isEmpty(adInfo.getH5Url())) {
            webAd = new WebAdView(context, adInfo.getH5Url(), adInfo.getWebStyle());

            webAd.setListener(new WebAdView.WebAdListener() {
                @Override
                public void onDismiss() {
                    // Dismissal of the web view releases the listener hooks, the downloader and
                    // the countdown.
                    releaseResources();
                }

                @Override
                public void onShow() {
                    onShowAd();
                }
            });

            webAd.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void onAdClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }

        // Same dispatch as the dialog display, except that type 9 calls openDownloadDialog, which
        // opens the ad's deep link.
        final int type = getAdType();

        if (type == 2) {
            startDownload();
        } else if (type == 9) {
            openDownloadDialog();
        } else if (type == 6) {
            openWebPage();
        } else if (type == 11) {
            AdActions.openApp(context, adInfo, new AdActions.AdActionCallback() {
                @Override
                public void onResult(int result) {
                    startDownload();
                }
            });
        }
        reportClick();
        // Runs even when no action matched, so every accepted click closes the interstitial.
        dismiss();
    }

    /**
     * Unlike the dialog display, this also cancels pending countdown ticks so that no tick arrives
     * after dismissal.
     */
    private void releaseResources() {
        if (adListener != null) {
            adListener.onAdDismiss();
        }
        if (downloader != null) {
            downloader.clearListener();
            downloader.unregisterReceiver2(context);
            downloader = null;
        }

        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onShowAd() {
        if (adListener != null) {
            adListener.onAdShow();
        }
        shown = true;
        reportImpression();
    }

    private void reportClick() {
        // The touch handle comes from the web view wrapper, not from a tracker registered here.
        AdTracker.getInstance().reportClick(context, adInfo.getClickUrls(), webAd.getTouchHandle());
    }

    public boolean impressionReported = false;

    private void reportImpression() {
        if (impressionReported) return;
        impressionReported = true;
        AdTracker.getInstance().reportImpression(context, adInfo.getImpressionUrls());
    }

    /**
     * Does nothing unless adInfo allows opening its deep link.
     */
    private void openDownloadDialog() {
        if (!adInfo.canOpenDeepLink()) {
            return;
        }
        AdActions.openDeepLink(context, adInfo);
    }

    /**
     * Creates one AppUpdater lazily and forwards its events to whatever downloadListener is set
     * when each event arrives.
     */
    private void startDownload() {
        if (downloader == null) {
            downloader = new AppUpdater();
            downloader.setListener(new DownloadListener() {
                @Override
                public void onDownloadError(String error) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(error);
                    }
                }

                @Override
                public void onDownloadFinish(File file) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinish(file);
                    }
                }

                @Override
                public void onDownloadStart() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart();
                    }
                }

                @Override
                public void onDownloadProgress(long current, long total) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgress(current, total);
                    }
                }
            });
        }
        downloader.downloadAd(context.getApplicationContext(), adInfo);
    }

    private void openWebPage() {
        if (!adInfo.hasLandingPage()) {
            return;
        }
        WebActivity.start(context, adInfo);
    }

    @Override
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public void show() {
        // Ignored while visible or after the first successful show.
        if (webAd.isShowing() || shown) return;

        // The page is told to reveal its content before the view itself appears.
        webAd.getWebView().loadJs("javascript:bxm_showInterstitial()");
        if (remainingSeconds > 0 && countdownHandler != null) {
            webAd.getCountdownView().setText(String.format("%ss", remainingSeconds));
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // Without a countdown, refreshing with 0 hides the countdown and shows the close view
            // immediately.
            refreshCountdownView(0);
        }
        webAd.show();
    }

    @Override
    public void dismiss() {
        if (webAd != null) {
            webAd.cancel();
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public int getAdType() {
        // Returns 0 when adInfo is null, which matches none of the click branches.
        return adInfo == null ? 0 : adInfo.getAdType();
    }

}

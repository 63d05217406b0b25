/*
 * Shows one picture-and-text ad inside a caller's container and can refresh it on a timer. loadAd
 * checks SDK readiness, requests an AdRenderer and binds bindRenderCallbacks, which adds the ad
 * view, keeps the renderer's AdInfo and starts a countdown. When the countdown ends, or on a click
 * when reloadOnClick is set, dispatchLoad either loads again through loadFromSdk with
 * bindFallbackCallbacks or just restarts the countdown. The static adCache lets a new instance
 * destroy an older one registered under the same key, and the destroyed flag stops late callbacks
 * and timers from acting after destroyAd.
 */
package com.dorvanor.sdk;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.sdk.render.AdInfo;
import com.dorvanor.sdk.render.AdRenderer;
import com.dorvanor.sdk.loader.AdLoader;
import com.dorvanor.sdk.loader.AdRequester;
import com.dorvanor.sdk.loader.AdRequesterProvider;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.PicTextStyle;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BDAdvancePicTextAd extends BDAdvanceBaseAppNative {
    /**
     * Maps a key of posId, underscore and container id to an instance, e.g. "p1_7" for position
     * "p1" in a container with id 7; weak references let an abandoned ad be collected even while
     * its entry remains.
     */
    public static Map<String, WeakReference<BDAdvancePicTextAd>> adCache = new HashMap<>();
    public final String posId;
    public final ViewGroup container;
    /**
     * Held weakly so the ad does not keep its Context alive; resolveContext returns null once it
     * is collected, and dispatchLoad then does nothing.
     */
    public final WeakReference<Context> contextRef;
    public BDAdvancePicTextListener picTextListener;
    public BDAdvanceCloseViewListener closeViewListener;
    public PicTextStyle style;
    public int styleMode;
    /**
     * Set only by applyAdInfo on the loadAd path; its countdown, countDownEnabled and
     * reloadOnClick values drive the later refreshes.
     */
    public AdInfo adInfo;
    public CountDownTimer countDownTimer;
    /**
     * Chooses the refresh path in dispatchLoad: true reloads from the SDK, false only restarts the
     * countdown; renderers set it through onPrimaryLoadChanged, where state 0 means true.
     */
    public boolean primaryLoad = true;
    public boolean destroyed = false;

    /**
     * 构造函数
     *
     * @param context context
     * @param container container
     * @param posId posId
     */
    public BDAdvancePicTextAd(Context context, ViewGroup container, String posId) {
        this.container = container;
        this.contextRef = new WeakReference<>(context);
        this.posId = posId;
        // Registration needs both a container and a posId; without them the instance is not cached
        // and destroyAd skips the cache too.
        if (container != null && !TextUtils.isEmpty(posId)) {
            int containerId = container.getId();
            String key = posId + "_" + containerId;
            if (adCache != null) {
                WeakReference<BDAdvancePicTextAd> weakReferenceAd = adCache.get(key);
                // An entry is replaced after destroying its ad only when that ad is still alive
                // and either sits in this same container or the container has no id (-1), so two
                // id-less containers with posId "p1" share key "p1_-1" and the second construction
                // destroys the first ad.
                if (weakReferenceAd != null && weakReferenceAd.get() != null
                        && (containerId == -1
                        || weakReferenceAd.get().getContainer() == container)) {
                    BDAdvancePicTextAd ad = weakReferenceAd.get();
                    if (ad != null) {
                        ad.destroyAd();
                    }
                    adCache.remove(key);
                }
            }

            if (adCache == null) {
                adCache = new HashMap<>();
            }
            // The new instance takes the key in every case, also overwriting an entry whose ad was
            // collected or sits in another container with the same id, without destroying that ad.
            adCache.put(key, new WeakReference<>(this));
        }
    }

    private Context resolveContext() {
        WeakReference<Context> weakReference = contextRef;
        return weakReference == null ? null : weakReference.get();
    }

    public void destroyAd() {
        // Setting the flag first makes the load callbacks and startCountDown ignore anything that
        // arrives after destruction.
        this.destroyed = true;
        cancelCountDown();
        if (this.container != null && !TextUtils.isEmpty(this.posId)) {
            int containerId = this.container.getId();
            String key = this.posId + "_" + containerId;
            // This removes the entry under the key only when it still refers to this instance.
            if (adCache != null && adCache.get(key) != null && adCache.get(key).get() == this) {
                adCache.remove(key);
            }
        }
    }

    public void loadAd() {
        // Calling before BDManager is initialized throws instead of reporting a failure to the
        // listener.
        if (!BDManager.getStance().issInit()) {
            throw new RuntimeException("BxmSdk is not init, please check.");
        }

        // The integrated SDK version string is stripped of dots and parsed as an integer, then
        // compared with this minimum; if reading or parsing fails, now keeps the minimum and the
        // check passes.
        int baseSdkApiVersion = 43701240;
        int now = baseSdkApiVersion;
        try {
            String version = SDKStatus.getIntegrationSDKVersion();
            version = version.replace(".", "");
            now = Integer.parseInt(version);
        } catch (Throwable e) {
            // ignore
        }

        if (baseSdkApiVersion > now) {
            throw new RuntimeException("please use GDTSDK in BXMSDK");
        }
        // An empty position id only logs; picTextListener receives no onAdFailed.
        if (TextUtils.isEmpty(this.posId)) {
            AdLogger.log("广告位ID不能为空");
            return;
        }

        try {
            AdRequester adRequest = AdRequesterProvider.getInstance();
            PushRequest request = new PushRequest.PushRequestBuilder().setPosId(this.posId).build();
            AdLoader adLoader = adRequest.createLoader(resolveContext());
            // Request start is reported with code 1100 before the load; the callbacks then report
            // 1101 on success or 1102 with the error code, and 1107 covers an exception while
            // setting up.
            getReportUtils().report(resolveContext(), 3, 3, this.posId, 1100);
            adLoader.loadAd(request, new AdLoader.LoadListener() {
                @Override
                public void onAdLoaded(AdRenderer renderer) {
                    // A load finishing after destroyAd is dropped silently, with no report and no
                    // render.
                    if (destroyed) return;
                    getReportUtils().report(resolveContext(), 4, 3, posId, 1101);
                    // Callbacks are bound before setStyle and render so the renderer already has
                    // its listener when rendering starts.
                    bindRenderCallbacks(renderer);
                    renderer.setStyle(style, styleMode);
                    renderer.render();
                }

                @Override
                public void onError(int code, String message) {
                    getReportUtils().report(resolveContext(), 4, 3, posId, 1102, code);
                    if (picTextListener != null) {
                        picTextListener.onAdFailed();
                    }
                }
            });
        } catch (Exception e) {
            // Failures while creating the loader or request reach the listener like a load error,
            // but are reported with 1107 instead of 1102.
            getReportUtils().report(resolveContext(), 4, 3, this.posId, 1107);
            if (this.picTextListener != null) {
                this.picTextListener.onAdFailed();
            }
        }
    }

    /**
     * Clearing the field after cancel lets startCountDown and destroyAd call this any number of
     * times.
     */
    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private ViewGroup getContainer() {
        return this.container;
    }

    public void setBdAdvanceCloseViewListener(BDAdvanceCloseViewListener closeViewListener) {
        this.closeViewListener = closeViewListener;
    }

    public void setBdAdvancePicTextListener(BDAdvancePicTextListener picTextListener) {
        this.picTextListener = picTextListener;
    }

    /**
     * Entry point for every refresh, from the countdown's onFinish and from clicks with
     * reloadOnClick; it stops if the context was collected.
     */
    private void dispatchLoad() {
        Context ctx = resolveContext();
        if (ctx == null) {
            return;
        }
        if (this.primaryLoad) {
            loadFromSdk();
        } else {
            showFallback();
        }
    }

    /**
     * Refresh by reloading: unlike loadAd it checks neither SDK state nor version, binds
     * bindFallbackCallbacks, and calls showFallback on success, error and exception alike so the
     * countdown keeps running whatever the outcome.
     */
    private void loadFromSdk() {
        try {
            AdRequester adRequest = AdRequesterProvider.getInstance();
            PushRequest request = new PushRequest.PushRequestBuilder().setPosId(this.posId).build();
            AdLoader adLoader = adRequest.createLoader(resolveContext());
            getReportUtils().report(resolveContext(), 3, 3, this.posId, 1100);
            adLoader.loadAd(request, new AdLoader.LoadListener() {
                @Override
                public void onAdLoaded(AdRenderer renderer) {
                    // The context may have been collected, or the ad destroyed, by the time the
                    // load completes.
                    if (!destroyed && resolveContext() != null) {
                        getReportUtils().report(resolveContext(), 4, 3, posId, 1101);
                        bindFallbackCallbacks(renderer);
                        renderer.setStyle(style, styleMode);
                        renderer.render();
                        // Restarts the countdown from the stored adInfo, because the fallback
                        // callbacks never replace adInfo or start a timer themselves.
                        showFallback();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    showFallback();
                    getReportUtils().report(resolveContext(), 4, 3, posId, 1102, code);
                }
            });
        } catch (Exception e) {
            showFallback();
            getReportUtils().report(resolveContext(), 4, 3, this.posId, 1107);
        }
    }

    /**
     * Only restarts the countdown from the last AdInfo; if there is none or its countdown is 0 or
     * less, the refresh cycle ends here.
     */
    private void showFallback() {
        if (this.adInfo != null && this.adInfo.getCountDown() > 0) {
            startCountDown(this.adInfo.getCountDown());
        }
    }

    /**
     * Render events for refreshed ads: the view replaces the container's content, but render
     * failure, show and render success are not passed to picTextListener, and the renderer's
     * AdInfo is not stored.
     */
    private void bindFallbackCallbacks(final AdRenderer renderer) {
        renderer.setRenderListener(new AdRenderer.RenderListener() {
            public void onRenderFail() {
            }

            public void onAdViewReady(View view) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(view);
            }

            public void onAdClicked() {
                registerAppNativeOnClickListener();
                getReportUtils().report(resolveContext(), 6, 3, posId, 1104);
                //停止倒计时
                if (adInfo != null && adInfo.reloadOnClick) {
                    // A click with reloadOnClick set drops the running countdown and refreshes at
                    // once; the listener is told about the click afterwards.
                    cancelCountDown();
                    dispatchLoad();
                }
                if (picTextListener != null) {
                    picTextListener.onAdClicked();
                }
            }

            public void onAdClose() {
                // destroyAd runs first so the destroyed flag blocks any pending load or timer
                // before the view is removed and the close listener is told.
                destroyAd();
                container.removeAllViews();
                if (closeViewListener != null) {
                    closeViewListener.onClosed();
                }
            }

            public void onAdShow() {
                getReportUtils().report(resolveContext(), 5, 3, posId, 1103);
            }

            public void onActivityClosed() {
                if (picTextListener != null) {
                    picTextListener.onActivityClosed();
                }
            }

            public void onPrimaryLoadChanged(int loadState) {
                primaryLoad = (loadState == 0);
            }
        });
    }

    public void setStyle(PicTextStyle style, int styleMode) {
        this.style = style;
        this.styleMode = styleMode;
    }

    /**
     * Render events for the ad from loadAd; only this path forwards render failure, render success
     * and show to picTextListener.
     */
    private void bindRenderCallbacks(final AdRenderer renderer) {
        renderer.setRenderListener(new AdRenderer.RenderListener() {
            public void onRenderFail() {
                if (picTextListener != null) {
                    picTextListener.onAdFailed();
                }
        }

            public void onAdViewReady(View view) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(view);

                // Countdown and refresh settings come from the renderer only when it also
                // implements AdInfo; otherwise adInfo stays as before and no timer starts here.
                if (renderer instanceof AdInfo) {
                    applyAdInfo((AdInfo) renderer);
                }

                if (picTextListener != null) {
                    picTextListener.onRenderSuccess();
                }
        }

            public void onAdClicked() {
                registerAppNativeOnClickListener();
                getReportUtils().report(resolveContext(), 6, 3, posId, 1104);
                //停止倒计时
                if (adInfo != null && adInfo.reloadOnClick) {
                    cancelCountDown();
                    dispatchLoad();
                }
                if (picTextListener != null) {
                    picTextListener.onAdClicked();
                }
            }

            public void onAdClose() {
                destroyAd();
                container.removeAllViews();
                if (closeViewListener != null) {
                    closeViewListener.onClosed();
        }
            }

            public void onAdShow() {
                getReportUtils().report(resolveContext(), 5, 3, posId, 1103);
                if (picTextListener != null) {
                    picTextListener.onAdShow();
                }
        }

            public void onActivityClosed() {
                if (picTextListener != null) {
                    picTextListener.onActivityClosed();
                }
            }

            public void onPrimaryLoadChanged(int loadState) {
                primaryLoad = (loadState == 0);
            }
        });
    }

    /**
     * Keeps the AdInfo for later refreshes and starts the first countdown when its value is
     * positive; a null argument changes nothing.
     */
    private void applyAdInfo(AdInfo adInfo) {
        if (adInfo != null) {
            this.adInfo = adInfo;
            if (adInfo.getCountDown() > 0) {
                startCountDown(adInfo.getCountDown());
            }
        }
    }

    /**
     * Runs only while not destroyed and when adInfo enables countdowns; any earlier timer is
     * cancelled so just one runs. A countdown of 30 gives a 30 000 ms timer whose 1 000 ms ticks
     * do nothing and whose finish calls dispatchLoad.
     */
    private void startCountDown(int countDown) {
        if (!this.destroyed && this.adInfo != null && this.adInfo.countDownEnabled) {
            cancelCountDown();
            this.countDownTimer = new CountDownTimer(1000L * countDown, 1000L) {
                public void onFinish() {
                    dispatchLoad();
                }

                public void onTick(long arg0) {
                }
            };
            this.countDownTimer.start();
        }
    }

}

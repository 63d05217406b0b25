/*
 * Shows a text-chain ad in a caller's container, trying ad channels in order and refreshing on a
 * timer. The constructor reads per-position countdown and click-reload settings from the push
 * config and registers the instance in adCache, destroying an older one in the same container.
 * loadNextChannel takes channels from the front of channelList and hands this instance to the
 * matching channel loader. The handle methods react to show, click, close and activity-close
 * events, and showWithAnimation swaps the new ad view in, sliding it when an ad is already shown.
 */
package com.dorvanor.sdk;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.bxm.BxmChannelLoader;
import com.dorvanor.sdk.interfaces.BDAdvanceBaseListener;
import com.dorvanor.sdk.ks.KsChannelLoader;
import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.model.TextChainStyle;
import com.dorvanor.sdk.nativead.NativeAdLoader;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.push.PushChannelInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class BDAdvanceTextChainAd extends BDAdvanceBaseAdspot {
    /**
     * Keyed as posId, underscore and container id; weak references let a cached ad still be
     * collected.
     */
    public static Map<String, WeakReference<BDAdvanceTextChainAd>> adCache = new HashMap<>();

    public final ViewGroup container;
    public final String posId;
    public BDAdvanceTextChainListener chainListener;
    public TextChainStyle style;
    public BDAdvanceCloseViewListener closeListener;
    public NativeAdLoader loader;
    public CountDownTimer countDownTimer;
    /**
     * Filled from the position's PushChannelInfo in the constructor; it stays 0, and no countdown
     * runs, when there is no config for the position.
     */
    public int countDownSeconds = 0;
    public boolean countDownEnabled = false;
    public boolean reloadOnClick = false;
    public boolean destroyed = false;

    /**
     * 构造函数
     *
     * @param activity activity
     * @param container container
     * @param posId posId
     */
    public BDAdvanceTextChainAd(Activity activity, ViewGroup container, String posId) {
        super(activity, "", posId);
        this.container = container;
        this.posId = posId;
        this.adType = 22;
        if (container != null && !TextUtils.isEmpty(posId)) {
            if (PushAdManager.getInstance().getPushConfig() != null) {
                PushChannelInfo c = PushAdManager.getInstance().getPushConfig().getChannelInfo(posId);
                if (c != null) {
                    countDownSeconds = c.getCountDownSeconds();
                    // Flags are matched by substring: a string containing "1" enables the
                    // countdown and one containing "2" enables reload on click, so "12" turns on
                    // both and an empty string leaves both false.
                    if (!TextUtils.isEmpty(c.getFlags())) {
                        countDownEnabled = c.getFlags().contains("1");
                        reloadOnClick = c.getFlags().contains("2");
                    }
                }
            }

            String key = posId + "_" + container.getId();
            if (adCache != null) {
                WeakReference<BDAdvanceTextChainAd> ref = adCache.get(key);
                // An older live instance is destroyed only when it sits in this same container
                // object; otherwise the new instance simply overwrites the entry.
                if (ref != null && ref.get() != null && ref.get().getContainer() == container) {
                    BDAdvanceTextChainAd ad = ref.get();
                    if (ad != null) {
                        ad.destroy();
                    }
                    adCache.remove(key);
                }
            }
            if (adCache == null) {
                adCache = new HashMap<>();
            }
            adCache.put(key, new WeakReference<>(this));
        }
    }

    private void loadBxmChannel() {
        BxmChannelLoader b = new BxmChannelLoader(activity, this, currentChannel);
        b.load();
    }

    private void loadGdtChannel() {
        // Only this channel's loader is kept in the loader field, so destroy and resume act on it
        // and not on the other channel loaders.
        loader = new NativeAdLoader(activity, this, currentChannel);
        loader.setPosId(posId);
        loader.loadAd();
    }

    private void loadKsChannel() {
        KsChannelLoader adLoader = new KsChannelLoader(activity, this, currentChannel);
        adLoader.setPosId(posId);
        adLoader.load();
    }

    @Override
    public void loadNextChannel() {
        // When no channels remain the chain listener gets onAdFailed.
        if (channelList.isEmpty()) {
            AdLogger.log("no ad content");
            if (chainListener != null) {
                chainListener.onAdFailed();
            }
        } else {
            currentChannel = channelList.get(0);
            AdLogger.log("select sdk:" + currentChannel.sdkName);
            // Removing before dispatch means each channel is tried at most once, and a retry
            // through retryLoad moves on to the next entry rather than the same one.
            channelList.remove(0);
            if ("bxm_channel".equals(currentChannel.sdkName)) {
                loadBxmChannel();
            } else if ("gdt_channel".equals(currentChannel.sdkName)) {
                loadGdtChannel();
            } else if ("ks_channel".equals(currentChannel.sdkName)) {
                loadKsChannel();
            } else {
                // An unknown sdkName is skipped by recursing, e.g. a list of an unknown name
                // followed by "gdt_channel" loads the "gdt_channel" entry.
                loadNextChannel();
            }
        }
    }

    public void destroy() {
        destroyed = true;
        cancelCountDown();
        // The cache key here uses adspotId from the base class with the container id; the entry is
        // removed only when it still refers to this instance.
        if (container != null && !TextUtils.isEmpty(adspotId)) {
            int id = container.getId();
            String key = adspotId + "_" + id;
            if (adCache != null && adCache.get(key) != null && adCache.get(key).get() == this) {
                adCache.remove(key);
            }
        }
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void notifyFailed() {
        BDAdvanceBaseListener listener = chainListener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    public TextChainStyle getStyle() {
        return style;
    }

    public void handleActivityClosed() {
        if (chainListener != null) {
            chainListener.onActivityClosed();
        }
    }

    /**
     * The listener hears the click first; with reloadOnClick a new load starts right away through
     * loadAD.
     */
    public void handleAdClick() {
        if (chainListener != null) {
            chainListener.onAdClicked();
        }
        DebugLog.log("---refreshLoadTextChainAd---onAdvanceAdClick");
        if (reloadOnClick) {
            reloadAd();
        }
    }

    public void handleClose() {
        // destroy runs before the views are removed so the countdown stops and the cache entry
        // goes away before onClosed.
        destroy();
        if (container != null) {
            container.removeAllViews();
        }
        if (closeListener != null) {
            closeListener.onClosed();
        }
    }

    public void retryLoad() {
        loadNextChannel();
    }

    public void handleAdShow() {
        if (chainListener != null) {
            chainListener.onAdShow();
        }
        DebugLog.log("---refreshLoadTextChainAd---onAdvanceAdShow--startCountDown");
        // Each show restarts the countdown when enabled; startCountDown cancels the previous
        // timer, so refresh timing counts from the latest show.
        if (countDownEnabled) {
            startCountDown(countDownSeconds);
        }
    }

    public void resume() {
        if (loader != null) {
            loader.resume();
        }
    }

    public void setBDAdvanceTextChainListener(BDAdvanceTextChainListener l) {
        this.chainListener = l;
    }

    public void setBdAdvanceCloseViewListener(BDAdvanceCloseViewListener l) {
        this.closeListener = l;
    }

    public void setTextChainStyle(TextChainStyle style) {
        this.style = style;
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(int countdown) {
        // A destroyed ad or a non-positive count starts nothing; e.g. a countdown of 15 gives a 15
        // 000 ms timer whose ticks do nothing and whose finish calls reloadIfAlive.
        if (destroyed || countdown <= 0) {
            return;
        }
        cancelCountDown();
        countDownTimer = new CountDownTimer((long) countdown * 1000, 1000) {
            public void onFinish() {
                reloadIfAlive();
            }

            public void onTick(long arg0) {
            }
        };
        countDownTimer.start();
    }

    private void reloadIfAlive() {
        // Skips the reload once the activity is null or finishing, so a timer that outlives its
        // screen does not load again.
        if (activity != null && !activity.isFinishing()) {
            reloadAd();
        }
    }

    private void reloadAd() {
        loadAD();
    }

    /**
     * When the container already holds an ad, the old content slides up and the new ad's view with
     * id 45461 slides in from below; otherwise the ad view just replaces the container content.
     * Any exception thrown here falls back to the plain replacement.
     */
    public void showWithAnimation(final View adView) {
        container.setVisibility(View.VISIBLE);
        try {
            if (container.getChildCount() > 0) {
                // The first child must be a ViewGroup; if it is not, the cast throws and the catch
                // shows adView directly.
                final ViewGroup rootAdView = (ViewGroup) container.getChildAt(0);
                // The old view with id 45461 moves from 0 to -100 px over 1 500 ms.
                ObjectAnimator p1_out = ObjectAnimator.ofFloat(rootAdView.findViewById(45461),
                        "translationY", 0f, -100f).setDuration(1500);
                p1_out.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // When the old content starts moving, the new view with the same id is
                        // detached from adView and added to the old root, where it slides from 100
                        // px to 0 over 1 500 ms.
                        final View p1_view = adView.findViewById(45461);
                        if (p1_view.getParent() != null) {
                            ((ViewGroup) p1_view.getParent()).removeView(p1_view);
                        }
                        rootAdView.addView(p1_view);
                        ObjectAnimator p1_in = ObjectAnimator.ofFloat(p1_view, "translationY",
                                100f, 0f).setDuration(1500);

                        p1_in.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationCancel(Animator p1) {
                            }

                            @Override
                            public void onAnimationEnd(Animator p1) {
                                View p1_logoView = adView.findViewById(50012);
                                View p1_title = adView.findViewById(34501);
                                // After the slide-in, the root keeps only the new view plus the
                                // logo and title views taken from adView, each detached from its
                                // previous parent first because a View can have only one parent.
                                rootAdView.removeAllViews();
                                rootAdView.addView(p1_view);

                                if (p1_logoView != null) {
                                    if (p1_logoView.getParent() != null) {
                                        ((ViewGroup) p1_logoView.getParent()).removeView(p1_logoView);
                                    }
                                    rootAdView.addView(p1_logoView);
                                }

                                if (p1_title != null) {
                                    if (p1_title.getParent() != null) {
                                        ((ViewGroup) p1_title.getParent()).removeView(p1_title);
                                    }
                                    rootAdView.addView(p1_title);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator p1) {
                            }

                            @Override
                            public void onAnimationStart(Animator p1) {
                            }
                        });

                        p1_in.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator p1) {
                    }

                    @Override
                    public void onAnimationEnd(Animator p1) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator p1) {
                    }
                });
                p1_out.start();
            } else {
                // With nothing shown yet, no animation is needed and adView is added directly.
                container.removeAllViews();
                container.addView(adView);
            }
        } catch (Exception e) {
            container.removeAllViews();
            if (adView != null) {
                container.addView(adView);
            }
        }
    }
}

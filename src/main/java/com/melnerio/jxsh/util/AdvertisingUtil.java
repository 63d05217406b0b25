package com.melnerio.jxsh.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告
 * Loads one splash ad of one platform per call (优量汇/GDT, 穿山甲/CSJ, 快手/KS). The order of the
 * platforms and the fall-through to the next one on no fill are left to the caller, which reads
 * them from the ad config; every failure reports the fixed string "100", as in
 * {@link AdvertisingJiLiUtil}.
 */
public class AdvertisingUtil {

    private static final String CSJ_SPLASH_CODE_ID = "887000001";
    private static final long KS_SPLASH_POS_ID = 6633000001L;
    private static final String GDT_SPLASH_POS_ID = "4000000000000001";

    /**
     * Each init call overwrites the listener of its kind, so only the latest caller receives
     * results.
     */
    private static OnCSJClickListner setOnCSJClickListner;
    private static OnKSClickListner setOnKSClickListner;
    private static OnGGTClickListner setOnGGTClickListner;

    //初始化穿山甲开屏广告
    public static void initCSJ(Activity context, int width, int height, int timeLength, OnCSJClickListner setOnCSJClickListner) {
        AdvertisingUtil.setOnCSJClickListner = setOnCSJClickListner;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                //设置广告位ID
                .setCodeId(CSJ_SPLASH_CODE_ID)
                //开屏图片的尺寸，整屏
                .setImageAcceptedSize(width, height)
                .build();
        // timeLength doubles as the load timeout; a timeout counts as no fill.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (AdvertisingUtil.setOnCSJClickListner != null) {
                    AdvertisingUtil.setOnCSJClickListner.onFailing("100");
                }
            }

            @Override
            public void onTimeout() {
                if (AdvertisingUtil.setOnCSJClickListner != null) {
                    AdvertisingUtil.setOnCSJClickListner.onFailing("100");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (AdvertisingUtil.setOnCSJClickListner == null) {
                    return;
                }
                if (ad == null) {
                    AdvertisingUtil.setOnCSJClickListner.onFailing("100");
                    return;
                }
                AdvertisingUtil.setOnCSJClickListner.onSucceed(ad);
            }
        }, timeLength);
    }

    //初始化快手开屏广告
    public static void initKS(OnKSClickListner setOnKSClickListner) {
        AdvertisingUtil.setOnKSClickListner = setOnKSClickListner;
        // Without a load manager (SDK not initialised) the platform counts as no fill.
        if (KsAdSDK.getLoadManager() == null) {
            setOnKSClickListner.onFailing("100");
            return;
        }
        KsScene scene = new KsScene.Builder(KS_SPLASH_POS_ID).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                AdvertisingUtil.setOnKSClickListner.onFailing("100");
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                if (splashScreenAd == null) {
                    AdvertisingUtil.setOnKSClickListner.onFailing("100");
                    return;
                }
                AdvertisingUtil.setOnKSClickListner.onSucceed(splashScreenAd);
            }
        });
    }

    //初始化广点通（优量汇）开屏广告，拉取后直接展示在container中
    public static SplashAD initGGT(Activity context, ViewGroup container, OnGGTClickListner setOnGGTClickListner) {
        AdvertisingUtil.setOnGGTClickListner = setOnGGTClickListner;
        SplashAD splashAD = new SplashAD(context, GDT_SPLASH_POS_ID, splashADListener(null), 0);
        splashAD.fetchAndShowIn(container);
        return splashAD;
    }

    /**
     * Fetches a GDT splash for posId and shows it in container, reporting to listener alone (not
     * to the listener of initGGT).
     */
    public static SplashAD fetchSplashAD(Activity activity, ViewGroup container, String posId, int fetchDelay, OnGGTClickListner listener) {
        SplashAD splashAD = new SplashAD(activity, posId, splashADListener(listener), fetchDelay);
        splashAD.fetchAndShowIn(container);
        return splashAD;
    }

    /**
     * onSucceed fires when the splash ends (skipped, timed out or clicked away), so the caller
     * moves on only after the ad was seen; no fill reports onFailing. Reports to own, or without
     * it to the latest initGGT's listener.
     */
    private static SplashADListener splashADListener(OnGGTClickListner own) {
        return new SplashADListener() {
            @Override
            public void onADDismissed() {
                OnGGTClickListner l = own != null ? own : setOnGGTClickListner;
                if (l != null) {
                    l.onSucceed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                OnGGTClickListner l = own != null ? own : setOnGGTClickListner;
                if (l != null) {
                    l.onFailing("100");
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        };
    }

    /**
     * True only when every result is granted; an empty result (request cancelled) is false.
     */
    public static boolean hasAllPermissionsGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface OnCSJClickListner {
        void onSucceed(TTSplashAd ad);

        void onFailing(String msg);
    }

    public interface OnKSClickListner {
        void onSucceed(KsSplashScreenAd splashScreenAd);

        void onFailing(String msg);
    }

    public interface OnGGTClickListner {
        void onSucceed();

        void onFailing(String msg);
    }
}

// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): loads ads; fills or reports "no ad" per TTAdSdk.setFill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {

    static final int ERROR_NO_AD = 20001;
    static final int ERROR_NOT_INIT = 4000;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            int error = error();
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /** timeout: milliseconds the caller waits; the stand-in answers at once and never times out. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        Placeholder.post(() -> {
            int error = error();
            if (error != 0) {
                listener.onError(error, message(error));
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    private static int error() {
        if (!TTAdSdk.isInitSuccess()) {
            return ERROR_NOT_INIT;
        }
        return TTAdSdk.isFill() ? 0 : ERROR_NO_AD;
    }

    private static String message(int error) {
        return error == ERROR_NOT_INIT ? "sdk not init" : "no ad";
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}

// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): loads ads; fills or reports "no ad" per KsAdSDK.setFill.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads here make no network request. Each one posts to the main thread and answers only from
 * KsAdSDK's fill switch, whereas the real SDK requests ads from its server.
 */
public class KsLoadManager {

    static final int ERROR_NO_AD = 40003;
    static final String MSG_NO_AD = "no ad";

    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (!KsAdSDK.isFill()) {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
                return;
            }
            List<KsRewardVideoAd> list = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                list.add(new KsRewardVideoAd());
            }
            listener.onRequestResult(list.size());
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.post(() -> {
            if (!KsAdSDK.isFill()) {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        Placeholder.post(() -> {
            if (!KsAdSDK.isFill()) {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
                return;
            }
            List<KsDrawAd> list = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                list.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(list);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        Placeholder.post(() -> {
            if (!KsAdSDK.isFill()) {
                listener.onError(ERROR_NO_AD, MSG_NO_AD);
                return;
            }
            List<KsNativeAd> list = new ArrayList<>();
            for (int i = 0; i < scene.getAdNum(); i++) {
                list.add(new KsNativeAd(scene.getPosId(), i));
            }
            listener.onNativeAdLoad(list);
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }
}

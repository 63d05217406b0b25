// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): a loaded splash ad with a placeholder view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {

    /** Interaction type of an ad that opens a landing page. */
    static final int INTERACTION_H5 = 3;

    private final View splashView;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;

    /**
     * Once the view is attached the show is reported; unless setNotAllowSdkCountdown was called,
     * the SDK's own countdown then ends the ad Placeholder.PLAY_MS later.
     */
    TTSplashAd(Context context) {
        splashView = Placeholder.view(context, "AD (splash)");
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_H5);
            }
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                if (listener != null) {
                    listener.onAdShow(v, INTERACTION_H5);
                }
                Placeholder.postDelayed(() -> {
                    if (sdkCountdown && listener != null && v.isAttachedToWindow()) {
                        listener.onAdTimeOver();
                    }
                }, Placeholder.PLAY_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

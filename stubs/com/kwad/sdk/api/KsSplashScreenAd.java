// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): a loaded splash ad; its view shows a placeholder and ends after Placeholder.PLAY_MS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    KsSplashScreenAd() {
    }

    /** Show start is reported when the view is attached; the end follows Placeholder.PLAY_MS later. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Placeholder.view(context, "AD (splash)");
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean started;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (started) {
                    return;
                }
                started = true;
                listener.onAdShowStart();
                Placeholder.postDelayed(() -> {
                    if (v.isAttachedToWindow()) {
                        listener.onAdShowEnd();
                    }
                }, Placeholder.PLAY_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}

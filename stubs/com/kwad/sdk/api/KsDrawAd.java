// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): a loaded draw (full-screen feed video) ad with a placeholder view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    private AdInteractionListener listener;
    private View drawView;
    private boolean shown;

    KsDrawAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        showIfReady();
    }

    /**
     * The same view on every call. Once it is attached and a listener is set, show and play start
     * are reported, and play end Placeholder.PLAY_MS later; a click reports a click.
     */
    public View getDrawView(Context context) {
        if (drawView != null) {
            return drawView;
        }
        drawView = Placeholder.view(context, "AD (video)");
        drawView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showIfReady();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return drawView;
    }

    private void showIfReady() {
        if (shown || listener == null || drawView == null || !drawView.isAttachedToWindow()) {
            return;
        }
        shown = true;
        listener.onAdShow();
        listener.onVideoPlayStart();
        Placeholder.postDelayed(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        }, Placeholder.PLAY_MS);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}

// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): a splash ad shown as a placeholder in the given container for Placeholder.PLAY_MS.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.Placeholder;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final Context context;
    private final SplashADListener listener;

    /** fetchDelay: milliseconds the caller waits at most; the stand-in answers at once. */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this(context, posId, listener, 0);
    }

    /**
     * Loads, then shows the placeholder in the container (replacing what it holds); it is
     * dismissed Placeholder.PLAY_MS later. No fill: onNoAD and the container is left alone.
     */
    public void fetchAndShowIn(ViewGroup container) {
        Placeholder.post(() -> {
            AdError error = GDTAdSdk.loadError();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View ad = Placeholder.view(context, "AD (splash)");
            ad.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(Placeholder.PLAY_MS);
            Placeholder.postDelayed(() -> {
                if (ad.getParent() != null) {
                    listener.onADDismissed();
                }
            }, Placeholder.PLAY_MS);
        });
    }
}

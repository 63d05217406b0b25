/*
 * Runs one image load into an ImageView through RenderManager.loadImage and maps its outcome to
 * onSuccess or onFail. It is created only through RenderManager.with, since its constructor is
 * package-private. With a null callback the load still happens but reports nothing.
 */
package com.dorvanor.sdk.render;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image load for an interstitial ad.
 */
public class RenderRequest {
    private final RenderCallback callback;

    public interface RenderCallback {
        void onFail();

        void onSuccess();
    }

    RenderRequest(RenderCallback callback) {
        this.callback = callback;
    }

    public void load(Context context, String url, ImageView view) {
        RenderManager.loadImage(context, url, view, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}

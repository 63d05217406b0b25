/*
 * Runs one image load through RenderManager.loadImage, like RenderRequest, but its failure
 * callback is onFailed. It is created by RenderManager.setCallback, and each load() reports
 * onSuccess once the image is set in the view. It reports onFailed for an empty URL, a missing
 * view or context, a destroyed activity or a failed load. A null callback ignores both outcomes.
 */
package com.dorvanor.sdk.render;

import android.content.Context;
import android.widget.ImageView;

/**
 * One image load for an ad built into a layout (text chain, image-text).
 */
public class RenderTask {
    private final RenderCallback callback;

    public interface RenderCallback {
        void onFailed();

        void onSuccess();
    }

    RenderTask(RenderCallback callback) {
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
                    callback.onFailed();
                }
            }
        });
    }
}

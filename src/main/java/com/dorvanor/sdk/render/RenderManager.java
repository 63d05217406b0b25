package com.dorvanor.sdk.render;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvanor.sdk.utils.DebugLog;

/**
 * Loads ad images into their views. with() and setCallback() give a one-shot request bound to a
 * callback; load() then reports success once the image is set, or failure (empty URL, failed
 * load, destroyed activity).
 */
public class RenderManager {
    private static final RenderManager instance = new RenderManager();

    public static RenderManager getInstance() {
        return instance;
    }

    public RenderRequest with(RenderRequest.RenderCallback callback) {
        return new RenderRequest(callback);
    }

    public RenderTask setCallback(RenderTask.RenderCallback callback) {
        return new RenderTask(callback);
    }

    static void loadImage(Context context, String url, ImageView view, final Runnable onSuccess, final Runnable onFail) {
        if (TextUtils.isEmpty(url) || view == null || context == null
                || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            onFail.run();
            return;
        }
        try {
            // At the image's own size: the view may not be laid out yet (a dialog ad is shown only
            // once its image has loaded), and Glide would otherwise wait for its layout.
            Glide.with(context).load(url).override(Target.SIZE_ORIGINAL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    onFail.run();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Set here so the view holds the image when the callback looks at it.
                    target.onResourceReady(resource, null);
                    onSuccess.run();
                    return true;
                }
            }).into(view);
        } catch (Exception e) {
            DebugLog.log(e);
            onFail.run();
        }
    }
}

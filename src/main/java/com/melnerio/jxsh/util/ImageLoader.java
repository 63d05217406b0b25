/*
 * Adapts Glide to the ADImageLoader interface: each overload loads either a URI string or a
 * resource id as a bitmap into the given ImageView, caching on disk with DiskCacheStrategy.ALL.
 */
package com.melnerio.jxsh.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.interfaces.ADImageLoader;

public class ImageLoader implements ADImageLoader {
    @Override
    public void displayImage(Context context, String uri, ImageView imageView, int w, int h) {
        Glide.with(context).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayImage(Context context, Integer resId, ImageView imageView, int w, int h) {
        Glide.with(context).asBitmap().load(resId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}

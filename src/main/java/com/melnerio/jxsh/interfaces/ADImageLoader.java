/*
 * Lets callers plug in image display, loading either a URL or a resource id into an ImageView,
 * with error and placeholder images given as ints.
 */
package com.melnerio.jxsh.interfaces;

import android.content.Context;
import android.widget.ImageView;

public interface ADImageLoader {
    void displayImage(Context context, String url, ImageView imageView, int errorImage, int placeholder);
    void displayImage(Context context, Integer resId, ImageView imageView, int errorImage, int placeholder);
}

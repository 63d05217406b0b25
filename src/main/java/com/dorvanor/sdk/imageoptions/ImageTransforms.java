/*
 * Wraps one bitmap transformation, such as RoundCorners, in Glide request options that a load can
 * apply.
 */
package com.dorvanor.sdk.imageoptions;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Load options that apply one bitmap transformation.
 */
public class ImageTransforms {

    public static RequestOptions transformOf(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}

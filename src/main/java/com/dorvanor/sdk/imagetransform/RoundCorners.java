/*
 * Glide bitmap transformation that rounds the corners through Glide's TransformationUtils. The
 * radius is part of equals, hashCode and the disk cache key, so results for different radii are
 * cached apart.
 */
package com.dorvanor.sdk.imagetransform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds all four corners of a bitmap by a radius in px.
 */
public class RoundCorners extends BitmapTransformation {
    private static final String ID = "com.dorvanor.sdk.imagetransform.RoundCorners";
    private final int radius;

    public RoundCorners(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCorners && ((RoundCorners) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class id followed by the radius, so radius 8 and radius 12 give the keys
        // ending in RoundCorners8 and RoundCorners12.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}

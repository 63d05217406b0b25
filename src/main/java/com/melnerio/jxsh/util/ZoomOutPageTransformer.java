package com.melnerio.jxsh.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;
    @Override
    public void transformPage(View view, float position) {
        if (position <= 1) { // (-Infinity,1]
            // Modify the default slide transition to shrink the page as well
            final float scale = MIN_SCALE+ (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scale);
            if (position > 0) {
                // Shifts by twice the scale in pixels toward the centre, so about 2 px.
                view.setTranslationX(-scale * 2);
            } else if (position < 0) {
                view.setTranslationX(scale * 2);
            }
            view.setScaleY(scale);

        }else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}

/*
 * Banner whose pages are drawable resource ids. The id's string form serves as its address, and
 * the id itself goes to the image loader.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melnerio.jxsh.interfaces.ADImageLoader;

/**
 * Banner of pictures packaged with the app; its items are drawable resource ids.
 */
public class NativeBannerViewPager extends BaseBannerViewPager<Integer> {

    public NativeBannerViewPager(Context context) {
        super(context);
    }

    public NativeBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no remote address for a packaged picture, so the resource id's decimal string is
     * used.
     */
    @Override
    protected String urlOf(Integer item) {
        return String.valueOf(item);
    }

    /**
     * Hands the loader the Integer id itself, not urlOf's string.
     */
    @Override
    protected void display(ADImageLoader imageLoader, Integer item, ImageView imageView) {
        imageLoader.displayImage(getContext(), item, imageView, 0, 0);
    }
}

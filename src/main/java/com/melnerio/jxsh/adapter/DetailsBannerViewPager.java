/*
 * Banner over full picture addresses: each item is its own address, and addADViewPagerListener
 * exposes the protected page-listener setter.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picture banner of a goods details page; its items are full picture addresses.
 */
public class DetailsBannerViewPager extends BaseBannerViewPager<String> {

    /**
     * Only names PageListener<String> for callers; it adds no methods.
     */
    public interface OnCurrentPageListener extends PageListener<String> {
    }

    public DetailsBannerViewPager(Context context) {
        super(context);
    }

    public DetailsBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addADViewPagerListener(OnCurrentPageListener listener) {
        setPageListener(listener);
    }

    @Override
    protected String urlOf(String item) {
        return item;
    }
}

package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.melnerio.jxsh.bean.VPBannerBean;

/**
 * Banner of the group-buy page; each item carries a picture address and the page it links to.
 */
public class PDDBannerViewPager extends BaseBannerViewPager<VPBannerBean> {

    public interface OnCurrentPageListener extends PageListener<VPBannerBean> {
    }

    public PDDBannerViewPager(Context context) {
        super(context);
    }

    public PDDBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addADViewPagerListener(OnCurrentPageListener listener) {
        setPageListener(listener);
    }

    @Override
    protected String urlOf(VPBannerBean item) {
        return item.getIconUrl();
    }
}

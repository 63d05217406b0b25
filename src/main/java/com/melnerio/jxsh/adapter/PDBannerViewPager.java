/*
 * Picture banner of the group-buy detail page. Each page's address is the image host followed by
 * the picture's path. Page changes go to a listener typed for these items.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.melnerio.jxsh.bean.GroupGoodsDetailBean;
import com.melnerio.jxsh.https.HttpRequests;

/**
 * Picture banner of a group-buy goods page; its items are the goods pictures, paths on the image host.
 */
public class PDBannerViewPager extends BaseBannerViewPager<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> {

    /**
     * Narrows the generic page listener to this item type, so callers do not have to spell out the
     * generic.
     */
    public interface OnCurrentPageListener extends PageListener<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> {
    }

    public PDBannerViewPager(Context context) {
        super(context);
    }

    public PDBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to setPageListener.
     */
    public void addADViewPagerListener(OnCurrentPageListener listener) {
        setPageListener(listener);
    }

    /**
     * Prefixes the image host from HttpRequests to the picture's relative path.
     */
    @Override
    protected String urlOf(GroupGoodsDetailBean.DataDTO.GoodsIconsDTO item) {
        return HttpRequests.getInstance().imgUrl + item.getUrl();
    }
}

package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;

/**
 * Advertising banner of the home and task screens; its items are banner rows whose file paths are on the image host.
 */
public class ShopBannerViewPager extends BaseBannerViewPager<HomeBannerBean.DataBean.RowsBean> {

    public interface OnCurrentPageListener extends PageListener<HomeBannerBean.DataBean.RowsBean> {
    }

    public ShopBannerViewPager(Context context) {
        super(context);
    }

    public ShopBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addADViewPagerListener(OnCurrentPageListener listener) {
        setPageListener(listener);
    }

    @Override
    protected String urlOf(HomeBannerBean.DataBean.RowsBean item) {
        return HttpRequests.getInstance().imgUrl + item.getFilePath();
    }
}

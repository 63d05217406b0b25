package com.talbenia.kankanzhuan.mvp.presenter;

import android.content.Context;

import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.BannerModer;
import com.talbenia.kankanzhuan.widget.sdk.BannerKanView;

/**
 * Presenter of the banner grid: hands its requests to BannerModer, whose replies go to listener.
 */
public class BannerPresenter extends SDKBasePresenter {
    public Context mContext;
    public BannerKanView mView;
    public BannerModer mModer;

    public BannerPresenter(Context mContext, RequestDataListener listener, BannerKanView mView) {
        this.mContext = mContext;
        this.mView = mView;
        this.mModer = new BannerModer(listener, mContext);
    }

    /**
     * 获取 banner 列表
     */
    public void GetBanner(int type) {
        mModer.GetBanner(type);
    }

    /**
     * 领取 banner 任务奖励
     */
    public void UserBannerCoins(int type, String bannerKey, long startTime) {
        mModer.UserBannerCoins(type, bannerKey, startTime);
    }
}

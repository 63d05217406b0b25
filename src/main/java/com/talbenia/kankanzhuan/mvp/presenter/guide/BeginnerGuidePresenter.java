/*
 * Thin presenter for the beginner guide: the constructor keeps the context and listener and builds
 * a BeginnerGuideModer from them, and UpdateUser passes both answer values on to that moder.
 */
package com.talbenia.kankanzhuan.mvp.presenter.guide;

import android.content.Context;

import com.talbenia.kankanzhuan.mvp.controller.data.RequestDataListener;
import com.talbenia.kankanzhuan.mvp.moder.guide.BeginnerGuideModer;
import com.talbenia.kankanzhuan.mvp.presenter.SDKBasePresenter;

/**
 * 新手首页
 */
public class BeginnerGuidePresenter extends SDKBasePresenter {
    public Context Content;
    public BeginnerGuideModer moder;
    public RequestDataListener presenter;

    public BeginnerGuidePresenter(Context content, RequestDataListener presenter) {
        this.Content = content;
        this.presenter = presenter;
        moder = new BeginnerGuideModer(presenter, Content);
    }

    public void UpdateUser(int problem1, int problem2) {
        // moder is public and can be replaced or cleared from outside, so the call is skipped when
        // it is null.
        if (null != moder) moder.UpdateUser(problem1, problem2);
    }
}

/*
 * Extends the SDK WebView so that each scroll change is classified as reaching the bottom,
 * reaching the top or an ordinary scroll, and passed to one listener.
 */
package com.talbenia.kankanzhuan.widget.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 自定义TbsWebview 用于监听网页上下滑动
 */
public class NewWebView extends WebView {
    public OnScrollChangeListener mOnScrollChangeListener;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    // 对WebView的滚动进行监听，回调给外部的监听者
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when the scaled content height is within 1 pixel of the visible
        // bottom edge (view height plus scrollY). This is checked before the top case.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            //页面到底部
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);

        } else {
            if (getScrollY() == 0) {
                //页面到顶部
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            } else {
                mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

/*
 * RecyclerView meant to sit inside an outer scrolling view, with nested scrolling turned off so it
 * does not take part in the parent's nested scroll.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 详情图片列表：放在外层滚动视图里，自身不再嵌套滚动，全部条目随外层一起滚动。
 */
public class LoadRecyclerView extends RecyclerView {

    public LoadRecyclerView(Context context) {
        this(context, null);
    }

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
        // Its size may change with the content, so adapter changes can trigger a new layout of the
        // list itself.
        setHasFixedSize(false);
    }
}

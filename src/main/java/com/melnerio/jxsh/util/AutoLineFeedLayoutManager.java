/*
 * Lays items out left to right in rows like words in a line of text, starting a new row when the
 * next item, margins included, would pass the right padding edge. Each pass detaches every view
 * and places all items from position 0, so every item is bound and attached at once. Auto-measure
 * lets a wrap_content RecyclerView take the height of all the rows.
 */
package com.melnerio.jxsh.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行的布局：条目从左到右排列，一行放不下时换到下一行（标签、搜索历史）。
 * The list is laid out whole; it does not scroll by itself.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // During pre-layout the views are only scrapped and none is placed.
        if (itemCount == 0 || state.isPreLayout()) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int curX = left;
        int curY = getPaddingTop();
        int lineHeight = 0;
        // A row's height is that of its tallest item, so the next row starts below the tallest
        // one.
        for (int i = 0; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // Wraps to a new line when the item does not fit, unless it is the first of its line.
            if (curX + width > right && curX > left) {
                // With the right edge at 300, curX at 250 and an item 80 wide, 330 passes 300, so
                // the item starts the next row at the left padding.
                curX = left;
                curY += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the item inside its slot, while the item itself keeps its decorated
            // measured size.
            layoutDecorated(view, curX + lp.leftMargin, curY + lp.topMargin,
                    curX + lp.leftMargin + getDecoratedMeasuredWidth(view), curY + lp.topMargin + getDecoratedMeasuredHeight(view));
            curX += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}

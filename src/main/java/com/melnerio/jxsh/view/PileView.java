/*
 * ViewGroup that lays its visible children in one row from the left padding. Each child starts
 * pileWidth px before the end of the one before it, so later children overlap earlier ones.
 * onMeasure and onLayout walk the children the same way and skip GONE ones, so the measured width
 * matches the span that is laid out.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像堆叠：子控件排成一行，后一个压住前一个 pileWidth 像素。
 */
public class PileView extends ViewGroup {

    /** Overlap in px between two neighbouring children; 0 lays them side by side. */
    private int pileWidth = 0;

    public PileView(Context context) {
        super(context);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPileWidth(int pileWidth) {
        // Negative values are raised to 0; requestLayout remeasures with the new overlap.
        this.pileWidth = Math.max(0, pileWidth);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int visible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first visible child adds its full width and each later one its width less the
            // overlap, e.g. three 40 px avatars with pileWidth 10 give 40 + 30 + 30 = 100 px plus
            // padding.
            width += child.getMeasuredWidth() - (visible > 0 ? pileWidth : 0);
            // Height is that of the tallest child; vertical padding is added after the loop.
            height = Math.max(height, child.getMeasuredHeight());
            visible++;
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size into the parent's spec, e.g. an exact spec wins over
        // the sum.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Later children come after earlier ones in drawing order, so they draw on top where
            // they overlap.
            left += child.getMeasuredWidth() - pileWidth;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Reserves space pixels to the right of and below each item, then onDraw fills exactly those
 * strips with one paint, so the gaps read as lines. The offsets and the drawn rectangles both use
 * the same space value; if one changes without the other, the lines either leave gaps unpainted or
 * paint over the items.
 */
package com.talbenia.kankanzhuan.widget.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of space pixels in one colour, drawn to the right of and below every item.
 */
public class RecyclerSpace extends RecyclerView.ItemDecoration {
    public int space;
    public Paint paint;

    public RecyclerSpace(int space, int color) {
        this.space = space;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so items in the first column and first row get no line on their
        // outer edge.
        outRect.set(0, 0, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The child's margins are added so each strip starts beyond the child's margin box,
            // where the offset space was reserved.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip runs down to bottom + space so it also fills the corner where it
            // meets the horizontal strip.
            c.drawRect(right, child.getTop(), right + space, bottom + space, paint);
            c.drawRect(child.getLeft(), bottom, right, bottom + space, paint);
        }
    }
}

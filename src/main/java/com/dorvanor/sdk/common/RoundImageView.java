/*
 * Draws an ImageView's content inside a rounded-rectangle clip whose radius per corner comes from
 * setBorderRadius and setCorners. Both setters trigger a redraw. When the radius and the view size
 * are both positive, onDraw rebuilds the clip path from the current size; otherwise it draws
 * unclipped.
 */
package com.dorvanor.sdk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ImageView clipped to rounded corners. Corner codes: 2 top-left, 3 bottom-left, 4 top-right,
 * 5 bottom-right.
 */
public class RoundImageView extends ImageView {
    public static final int CORNER_TOP_LEFT = 2;
    public static final int CORNER_BOTTOM_LEFT = 3;
    public static final int CORNER_TOP_RIGHT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 5;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int borderRadius;
    private List<Integer> corners = new ArrayList<>();

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * Radius in px; 0 or less draws square corners.
     */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    /**
     * Type 1 rounds only the listed corners; any other type, or an empty list, rounds all four.
     */
    public void setCorners(int type, List<Integer> corners) {
        // The list is copied, so later changes to the caller's list have no effect. For example,
        // setCorners(1, [2, 5]) rounds only the top-left and bottom-right corners.
        this.corners = type == 1 && corners != null ? new ArrayList<>(corners) : new ArrayList<Integer>();
        invalidate();
    }

    private float radiusOf(int corner) {
        return corners.isEmpty() || corners.contains(corner) ? borderRadius : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (borderRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            float tl = radiusOf(CORNER_TOP_LEFT);
            float tr = radiusOf(CORNER_TOP_RIGHT);
            float br = radiusOf(CORNER_BOTTOM_RIGHT);
            float bl = radiusOf(CORNER_BOTTOM_LEFT);
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            // The radii array takes an x and a y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            // Save and restore keep the clip from staying on the canvas after this view has drawn.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

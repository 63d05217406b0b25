/*
 * Draws a picture through an image matrix made of two parts: baseMatrix fits the whole drawable
 * into the view, and suppMatrix holds the user's zoom and pan on top of it. Pinches and double
 * taps change suppMatrix through zoomBy, and drags translate it directly. Each change ends in
 * applyMatrix, which clamps the position and shows base followed by supp. resetBase rebuilds the
 * fit and clears the zoom when the drawable or the view size changes.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放图片：图片先按控件居中完整显示；双指缩放（1 到 4 倍），双击在 1 倍与 2 倍间切换，
 * 放大后可拖动；单击交给 OnClickListener。
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan applied after baseMatrix; its X scale is the zoom level, with 1 meaning
     * the fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer, so getScale allocates nothing on each touch event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes ImageView draw with the matrix passed to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the gesture on into taps,
                // double taps and scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The 1.01 margin absorbs float error. The target is 1x when zoomed and 2x
                // otherwise, and it is divided by the current scale to get the factor: at 2.5x the
                // factor is 0.4, and at 1x it is 2.
                zoomBy((scale > 1.01f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // distanceX is the old position minus the new one, so it is negated to move
                    // the picture with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Out-of-range results are clamped by recomputing the factor: at 3.5x a factor of 1.5
        // would give 5.25x, so the factor becomes 4/3.5 and the zoom lands on exactly MAX_SCALE.
        float target = getScale() * factor;
        if (target < 1f) {
            factor = 1f / getScale();
        } else if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        }
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Keeps the picture covering the view edge to edge when zoomed, centred when smaller. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        int w = getWidth(), h = getHeight();
        // On each axis a picture no wider than the view is centred, e.g. a view 1000 wide and a
        // picture 600 wide at left 300 give dx = 200 - 300 = -100. A wider picture is moved only
        // to close a gap at one of its edges.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        // The correction goes into suppMatrix so the next gesture starts from the clamped
        // position; drawMatrix is rebuilt because it was computed before this translate.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void resetBase() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        suppMatrix.reset();
        baseMatrix.reset();
        // With no drawable, no layout yet, or no intrinsic size there is nothing to fit, so the
        // identity matrix is shown.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(baseMatrix);
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before this class's fields exist.
        if (suppMatrix != null) {
            resetBase();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // Written so the gesture detector still runs when the scale detector has already handled
        // the event.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (getScale() > 1.01f && getParent() != null) {
            // While zoomed the pager must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }
}

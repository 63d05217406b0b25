// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): reads touches on the model's view as clicks and drags and passes them to its listeners.
package org.andresoviedo.android_3d_model_engine.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.andresoviedo.util.event.EventListener;
import org.andresoviedo.util.event.EventSupport;

public class TouchController {

    private final EventSupport listeners = new EventSupport();
    private final int touchSlop;
    private int width;
    private int height;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public TouchController(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A press and release without moving past the touch slop is a CLICK; movement in between is MOVE. */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) <= touchSlop) {
                    return true;
                }
                moved = true;
                listeners.fire(new TouchEvent(this, TouchEvent.Action.MOVE, x, y, x - lastX, y - lastY));
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    listeners.fire(new TouchEvent(this, TouchEvent.Action.CLICK, x, y, 0, 0));
                }
                return true;
            default:
                return false;
        }
    }
}

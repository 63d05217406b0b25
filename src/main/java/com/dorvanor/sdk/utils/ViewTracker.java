package com.dorvanor.sdk.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records where an ad view was touched, for the click tracking macros. The touch listener never
 * consumes an event, so the view's own click handling is unchanged.
 */
public class ViewTracker {
    private static final ViewTracker instance = new ViewTracker();

    public static ViewTracker getInstance() {
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public ViewTrackHandle track(View view) {
        final ViewTrackHandle handle = new ViewTrackHandle(view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handle.downX = (int) event.getX();
                    handle.downY = (int) event.getY();
                    handle.touched = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handle.upX = (int) event.getX();
                    handle.upY = (int) event.getY();
                }
                return false;
            }
        });
        return handle;
    }

    /**
     * Touch points relative to the tracked view. Without a recorded touch (a child consumed it, or
     * the click came from code) every point is the view's centre.
     */
    public static class ViewTrackHandle {
        public final View view;
        public boolean touched;
        public int downX = -999;
        public int downY = -999;
        public int upX = -999;
        public int upY = -999;

        public ViewTrackHandle(View view) {
            this.view = view;
        }

        public int getWidth() {
            return view.getWidth();
        }

        public int getHeight() {
            return view.getHeight();
        }

        public int getDownX() {
            return touched ? downX : view.getWidth() / 2;
        }

        public int getDownY() {
            return touched ? downY : view.getHeight() / 2;
        }

        public int getUpX() {
            return touched && upX != -999 ? upX : getDownX();
        }

        public int getUpY() {
            return touched && upY != -999 ? upY : getDownY();
        }
    }
}

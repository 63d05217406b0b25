package com.dorvanor.sdk.monitor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * An invisible, zero-size view placed inside an ad that watches how much of the ad is on screen.
 * While attached it checks every 500 ms; the ad counts as visible when it is shown and at least
 * half of its area is on screen. Each change from hidden to visible is one onShow.
 */
public class ViewMonitor extends View {
    private static final long CHECK_INTERVAL = 500;
    private final View target;
    private final Rect rect = new Rect();
    private ViewMonitorListener listener;
    private boolean visible;
    private boolean running;

    public interface ViewMonitorListener {
        void onVisibilityChanged(boolean isVisible);

        void onShow(View view);

        void onDetached();
    }

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            boolean nowVisible = isTargetVisible();
            if (nowVisible != visible) {
                visible = nowVisible;
                if (listener != null) {
                    listener.onVisibilityChanged(nowVisible);
                    if (nowVisible) {
                        listener.onShow(target);
                    }
                }
            }
            postDelayed(this, CHECK_INTERVAL);
        }
    };

    public ViewMonitor(Context context, View target) {
        super(context);
        this.target = target;
    }

    public void setViewMonitorListener(ViewMonitorListener listener) {
        this.listener = listener;
    }

    private boolean isTargetVisible() {
        if (target == null || !target.isShown() || target.getWidth() <= 0 || target.getHeight() <= 0) {
            return false;
        }
        if (!target.getGlobalVisibleRect(rect)) {
            return false;
        }
        long shownArea = (long) rect.width() * rect.height();
        long area = (long) target.getWidth() * target.getHeight();
        return shownArea * 2 >= area;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        visible = false;
        removeCallbacks(check);
        post(check);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(check);
        if (listener != null) {
            listener.onDetached();
        }
    }
}

/*
 * Vertical ticker built on TextSwitcher. bindData stores the lines and shows the first one, then
 * switchTask re-posts itself on the main-thread handler every interval ms and moves index around
 * the array. Rotation runs only with two or more lines. It stops on detach and restarts on attach,
 * so a ticker that is off screen does not keep posting. Every start first removes pending
 * callbacks, so at most one switchTask chain runs.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * 上下滚动的公告：绑定一组文字后按固定间隔循环切换，每次切换使用设置的进出动画。
 */
public class CustomTextSwitcher extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] data = new String[0];
    private int index = 0;
    /**
     * Delay in ms between switches, kept so that re-attaching resumes at the last rate set.
     */
    private long interval = 2000;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (data.length > 1) {
                // Wraps around, e.g. with 3 lines the index goes 0, 1, 2, 0.
                index = (index + 1) % data.length;
                setText(data[index]);
                // Re-posting itself keeps the loop going until removeCallbacks stops it.
                handler.postDelayed(this, interval);
            }
        }
    };

    public CustomTextSwitcher(Context context) {
        this(context, null);
    }

    public CustomTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the two TextViews that TextSwitcher alternates between, so both share
        // the same single-line, ellipsized style.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(13);
            return textView;
        });
    }

    public CustomTextSwitcher setInAnimation(int animationResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), animationResId));
        return this;
    }

    public CustomTextSwitcher setOutAnimation(int animationResId) {
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), animationResId));
        return this;
    }

    /**
     * Shows the first entry at once and stops any running rotation; null counts as no entries.
     */
    public CustomTextSwitcher bindData(String[] data) {
        handler.removeCallbacks(switchTask);
        this.data = data == null ? new String[0] : data;
        index = 0;
        if (this.data.length > 0) {
            // setCurrentText changes the shown text without running the in/out animation.
            setCurrentText(this.data[0]);
        }
        return this;
    }

    /**
     * Rotates through the bound entries every interval ms; with one entry or none it stays still.
     */
    public void startSwitch(long interval) {
        this.interval = interval;
        handler.removeCallbacks(switchTask);
        if (data.length > 1) {
            handler.postDelayed(switchTask, interval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a rotation that a detach (e.g. the page leaving the pager) stopped.
        handler.removeCallbacks(switchTask);
        if (data.length > 1) {
            handler.postDelayed(switchTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}

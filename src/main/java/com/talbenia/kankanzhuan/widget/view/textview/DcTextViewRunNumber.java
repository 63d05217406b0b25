/*
 * Counts the text up from zero to a stored target with a ValueAnimator. The setters clamp and
 * store the target, the decimal places, the length of one run and the number of runs. startRun
 * builds a fresh animator from those values. Each frame writes the target times the animated
 * fraction, truncated to the decimal places. The final frame and onAnimationEnd both write the
 * target itself, and detaching the view cancels the animator and writes the target again.
 */
package com.talbenia.kankanzhuan.widget.view.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts up from 0 to a number: setShowNum sets the target and its decimals,
 * setDelayMillis the length of one run, setRunCount how many runs, startRun starts.
 * The text always ends on the target.
 */
public class DcTextViewRunNumber extends AppCompatTextView {
    public BigDecimal showNum = BigDecimal.ZERO;
    public int decimals;
    public long delayMillis = 1000;
    public int runCount = 1;
    public ValueAnimator animator;

    public DcTextViewRunNumber(Context context) {
        super(context);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcTextViewRunNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A text that is not a number counts as 0.
     */
    public void setShowNum(String num, int decimals) {
        this.decimals = Math.max(0, decimals);
        try {
            // A null num also lands in the catch, because trim throws there, so the target becomes
            // 0.
            showNum = new BigDecimal(num.trim());
        } catch (Exception e) {
            showNum = BigDecimal.ZERO;
        }
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = Math.max(0, delayMillis);
    }

    public void setRunCount(int runCount) {
        this.runCount = Math.max(1, runCount);
    }

    public void startRun() {
        // The old animator is cancelled before it is replaced, so its update listener stops
        // writing text over the new run.
        if (animator != null) animator.cancel();
        final String target = format(showNum);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(delayMillis);
        // The repeat count counts extra runs. For example, runCount 3 gives 2 repeats, so 3 passes
        // of delayMillis each.
        animator.setRepeatCount(runCount - 1);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Example: target 12.5 with 1 decimal at fraction 0.5 gives 6.25, which is written as
            // 6.2.
            setText(fraction >= 1f ? target : format(showNum.multiply(BigDecimal.valueOf(fraction))));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(target);
            }
        });
        setText(format(BigDecimal.ZERO));
        animator.start();
    }

    /**
     * RoundingMode.DOWN truncates toward zero, so an intermediate value never shows more than the
     * target. toPlainString keeps exponent notation out of the text.
     */
    private String format(BigDecimal value) {
        return value.setScale(decimals, RoundingMode.DOWN).toPlainString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // The target is written here whatever point the cancelled run had reached.
            setText(format(showNum));
        }
    }
}

/*
 * Detects repeated clicks within spaceTime milliseconds. All three overloads share lastClickTime,
 * so any call resets the window for the others. The time is updated even when a click is reported
 * as fast, so each click is compared with the previous attempt.
 */
package com.talbenia.kankanzhuan.tools.click;

import android.view.View;

public class FastClickUtils {
    public static long lastClickTime;
    public static int spaceTime = 500; // 间隔时间(ms)，小于此值认为是连续快速点击
    public static View mview;
    public static int mViewId;
    public static boolean isFastClick(View v) {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        // Example: the same view clicked at 1000 ms and then at 1400 ms gives 400 ≤ 500, so the
        // click is fast; a different view, or a click at 1600 ms, is not. A first call compares
        // against 0 and so is not fast.
        if (currentTime - lastClickTime <=spaceTime&&mview==v) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        mview = v;
        return isFastClick;
    }

    public static boolean isFastClick(int viewId) {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        if (currentTime - lastClickTime <=spaceTime&&mViewId==viewId) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        mViewId = viewId;
        return isFastClick;
    }

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        // Ignores which view was clicked: any two calls within spaceTime count as fast.
        if (currentTime - lastClickTime <= spaceTime) {
            isFastClick = true;
        } else {
            isFastClick = false;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }
}

/*
 * A blank view whose measured height is the status bar height on API 19 and above, and zero below
 * that. The status bar height is looked up by reflection on each measure. TitleBarView colors it
 * with the title background.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ViewIsShow extends View {
    public ViewIsShow(Context context) {
        super(context);
    }

    public ViewIsShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewIsShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setMeasuredDimension(widthMeasureSpec, getStatusBar());
        } else {
            setMeasuredDimension(widthMeasureSpec, 0);
        }
    }

    /**
     * 通过反射获取状态栏高度
     *
     * @return 状态栏高度
     */
    public int getStatusBar() {
        // Returned unchanged, as -1, if any step of the lookup throws.
        int statusBarHeight = -1;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class to get a
            // resource id, then resolves that id to pixels with this view's resources.
            Class clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}

/*
 * Measures a VideoView at the full size of the default display, whatever the parent's measure
 * specs allow.
 */
package com.melnerio.jxsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * 自定义全屏显示VideoView，通过对onMeasure的重写。即使在屏幕旋转的情况下也会全屏显示。
 */
public class FullScreenVideoView extends VideoView{

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are ignored and the display is read on every pass, so after rotation the next
        // measure uses the new width and height.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        //设置控件宽高等于屏幕宽高
        setMeasuredDimension(wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay()
                .getHeight());
    }

}

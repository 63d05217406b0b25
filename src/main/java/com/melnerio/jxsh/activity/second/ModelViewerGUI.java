package com.melnerio.jxsh.activity.second;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.andresoviedo.android_3d_model_engine.controller.TouchEvent;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;

import java.util.EventObject;

/**
 * 3D 模型查看页的操作提示层：叠在模型视图底部，提示拖动旋转、点击选中，并显示当前是否选中。
 * Hidden until the surface has a size (setVisible); it never consumes an event, so the camera and
 * scene still get every touch.
 */
public class ModelViewerGUI implements EventListener {

    private static final String HINT = "拖动旋转 · 点击选中";

    private final SceneLoader scene;
    private final TextView label;

    public ModelViewerGUI(ModelSurfaceView glView, SceneLoader scene) {
        this.scene = scene;
        label = new TextView(glView.getContext());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x66000000);
        label.setTextSize(12);
        int padding = (int) (6 * glView.getResources().getDisplayMetrics().density);
        label.setPadding(padding * 2, padding, padding * 2, padding);
        label.setText(HINT);
        label.setVisibility(View.GONE);
        glView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The label never gets wider than the surface. */
    public void setSize(int width, int height) {
        label.setMaxWidth(width);
    }

    public void setVisible(boolean visible) {
        label.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * After a click the label tells whether the model is now selected (the scene has already
     * handled the click by then).
     */
    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof TouchEvent && ((TouchEvent) event).getAction() == TouchEvent.Action.CLICK) {
            label.setText(scene.isSelected() ? "已选中 · 拖动旋转" : HINT);
        }
        return false;
    }
}

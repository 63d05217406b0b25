// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the model's view, a plain panel naming the loaded model; reports its size and passes touches to the touch controller.
package org.andresoviedo.android_3d_model_engine.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.andresoviedo.android_3d_model_engine.controller.TouchController;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.util.event.EventListener;
import org.andresoviedo.util.event.EventSupport;

import java.util.EventObject;

public class ModelSurfaceView extends FrameLayout {

    private final SceneLoader scene;
    private final ModelRenderer renderer;
    private final EventSupport listeners = new EventSupport();
    private final TextView label;
    private TouchController touchController;

    /** backgroundColor: red, green, blue, alpha, each 0..1. */
    public ModelSurfaceView(Context context, float[] backgroundColor, SceneLoader scene) {
        super(context);
        this.scene = scene;
        this.renderer = new ModelRenderer(this);
        setBackgroundColor(Color.argb(channel(backgroundColor, 3), channel(backgroundColor, 0),
                channel(backgroundColor, 1), channel(backgroundColor, 2)));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showScene();
    }

    private static int channel(float[] rgba, int i) {
        return rgba != null && rgba.length > i ? Math.round(Math.max(0f, Math.min(1f, rgba[i])) * 255) : 255;
    }

    public ModelRenderer getModelRenderer() {
        return renderer;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setTouchController(TouchController touchController) {
        this.touchController = touchController;
    }

    /** Redraws the panel from the scene: the model's name and load state, turned by the camera. */
    public void showScene() {
        if (scene == null) {
            label.setText("3D");
            return;
        }
        label.setText(scene.describe());
        label.setRotation(scene.getCamera().getAngleY());
        label.setScaleX(scene.getCamera().getZoom());
        label.setScaleY(scene.getCamera().getZoom());
    }

    /** The real view resumes its GL render thread here; this panel has none. */
    public void onResume() {
    }

    /** The real view pauses its GL render thread here; this panel has none. */
    public void onPause() {
    }

    boolean fire(EventObject event) {
        return listeners.fire(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderer.onSurfaceChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchController != null) {
            boolean handled = touchController.onTouchEvent(event);
            showScene();
            return handled;
        }
        return super.onTouchEvent(event);
    }
}

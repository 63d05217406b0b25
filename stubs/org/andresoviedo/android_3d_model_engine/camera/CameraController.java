// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): turns drags on the view into camera turns.
package org.andresoviedo.android_3d_model_engine.camera;

import org.andresoviedo.android_3d_model_engine.controller.TouchEvent;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelRenderer;
import org.andresoviedo.util.event.EventListener;

import java.util.EventObject;

public class CameraController implements EventListener {

    private final Camera camera;

    public CameraController(Camera camera) {
        this.camera = camera;
    }

    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof ModelRenderer.ViewEvent) {
            ModelRenderer.ViewEvent view = (ModelRenderer.ViewEvent) event;
            camera.setSize(view.getWidth(), view.getHeight());
            return false;
        }
        if (event instanceof TouchEvent && ((TouchEvent) event).getAction() == TouchEvent.Action.MOVE) {
            TouchEvent touch = (TouchEvent) event;
            camera.rotate(touch.getdX(), touch.getdY());
            return true;
        }
        return false;
    }
}

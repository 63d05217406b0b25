// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): turns a click on the view into a hit on the model, when a model is loaded.
package org.andresoviedo.android_3d_model_engine.collision;

import org.andresoviedo.android_3d_model_engine.controller.TouchEvent;
import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.event.EventListener;
import org.andresoviedo.util.event.EventSupport;

import java.util.EventObject;

public class CollisionController implements EventListener {

    private final ModelSurfaceView view;
    private final SceneLoader scene;
    private final EventSupport listeners = new EventSupport();

    public CollisionController(ModelSurfaceView view, SceneLoader scene) {
        this.view = view;
        this.scene = scene;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof TouchEvent && ((TouchEvent) event).getAction() == TouchEvent.Action.CLICK
                && scene != null && scene.isLoaded()) {
            TouchEvent touch = (TouchEvent) event;
            return listeners.fire(new CollisionEvent(this, scene.getModelName(), touch.getX(), touch.getY()));
        }
        return false;
    }
}

// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the scene: which model is shown, its camera, and what a click on it selected.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;

import org.andresoviedo.android_3d_model_engine.collision.CollisionEvent;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.android.ContentUtils;
import org.andresoviedo.util.event.EventListener;

import java.net.URI;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class SceneLoader implements EventListener {

    private final URI uri;
    private final int type;
    private final Camera camera = new Camera();
    private final List<EventListener> guiObjects = new ArrayList<>();
    private ModelSurfaceView view;
    private String modelName;
    private boolean loaded;
    private boolean selected;

    /** type: the model format, -1 = taken from the URI. */
    public SceneLoader(Activity activity, URI uri, int type, ModelSurfaceView view) {
        this.uri = uri;
        this.type = type;
        this.view = view;
        ContentUtils.setContext(activity);
    }

    public Camera getCamera() {
        return camera;
    }

    public void setView(ModelSurfaceView view) {
        this.view = view;
    }

    public void addGUIObject(EventListener gui) {
        guiObjects.add(gui);
    }

    /** Takes the model named by the URI (its last path segment) into the scene and shows it. */
    public void init() {
        if (uri != null) {
            String path = uri.getPath() != null ? uri.getPath() : uri.toString();
            modelName = path.substring(path.lastIndexOf('/') + 1);
            loaded = true;
        }
        refresh();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean isSelected() {
        return selected;
    }

    /** What the view shows for this scene. */
    public String describe() {
        if (!loaded) {
            return "3D";
        }
        return "3D: " + modelName + (selected ? " (selected)" : "");
    }

    /** A hit on the model toggles its selection. */
    @Override
    public boolean onEvent(EventObject event) {
        if (event instanceof CollisionEvent) {
            selected = !selected;
            refresh();
            return true;
        }
        return false;
    }

    private void refresh() {
        if (view != null) {
            view.showScene();
        }
    }
}

// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the scene: which model is shown (opened and read, a plain OBJ), its camera, and what a click on it selected.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.andresoviedo.android_3d_model_engine.collision.CollisionEvent;
import org.andresoviedo.android_3d_model_engine.model.Camera;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;
import org.andresoviedo.util.android.ContentUtils;
import org.andresoviedo.util.event.EventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class SceneLoader implements EventListener {

    private final Activity parent;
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
        this.parent = activity;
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

    /**
     * Opens and reads the model named by the URI (its last path segment) on a worker thread, then shows
     * it; one that can't be opened or read is reported (onLoadError) and not shown.
     */
    public void init() {
        if (uri != null) {
            String path = uri.getPath() != null ? uri.getPath() : uri.toString();
            modelName = path.substring(path.lastIndexOf('/') + 1);
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Exception error = null;
                try (InputStream in = ContentUtils.getInputStream(uri)) {
                    readObj(in);
                } catch (Exception e) {
                    error = e;
                }
                Exception failed = error;
                main.post(() -> {
                    if (failed != null) {
                        onLoadError(failed);
                    } else {
                        loaded = true;
                        refresh();
                    }
                });
            }).start();
        }
        refresh();
    }

    /** Reads an OBJ model: its vertices ("v") and faces ("f", each of three or more of those vertices). */
    private void readObj(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        int vertices = 0, faces = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+");
            if (parts[0].equals("v")) {
                vertices++;
            } else if (parts[0].equals("f")) {
                boolean bad = parts.length < 4;
                for (int i = 1; i < parts.length; i++) {
                    int index = Integer.parseInt(parts[i].split("/")[0]);
                    bad |= index == 0 || Math.abs(index) > vertices;
                }
                if (bad) {
                    throw new IOException("bad face in " + modelName + ": " + line);
                }
                faces++;
            }
        }
        if (faces == 0) {
            throw new IOException("no model in " + modelName);
        }
    }

    public void onLoadError(Exception ex) {
        Toast.makeText(parent.getApplicationContext(), "There was a problem building the model: " + ex.getMessage(),
                Toast.LENGTH_LONG).show();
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

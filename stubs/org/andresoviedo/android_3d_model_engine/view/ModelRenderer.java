// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the surface's renderer; tells its listeners when the drawing surface is created or changes size.
package org.andresoviedo.android_3d_model_engine.view;

import org.andresoviedo.util.event.EventListener;
import org.andresoviedo.util.event.EventSupport;

import java.util.EventObject;

public class ModelRenderer {

    private final ModelSurfaceView view;
    private final EventSupport listeners = new EventSupport();
    private boolean created;

    ModelRenderer(ModelSurfaceView view) {
        this.view = view;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** The surface's new size: SURFACE_CREATED the first time, then SURFACE_CHANGED, to this renderer's listeners and then the view's. */
    void onSurfaceChanged(int width, int height) {
        if (!created) {
            created = true;
            ViewEvent event = new ViewEvent(this, ViewEvent.Code.SURFACE_CREATED, width, height);
            listeners.fire(event);
            view.fire(event);
        }
        ViewEvent event = new ViewEvent(this, ViewEvent.Code.SURFACE_CHANGED, width, height);
        listeners.fire(event);
        view.fire(event);
    }

    public static class ViewEvent extends EventObject {

        public enum Code {SURFACE_CREATED, SURFACE_CHANGED}

        private final Code code;
        private final int width;
        private final int height;

        public ViewEvent(Object source, Code code, int width, int height) {
            super(source);
            this.code = code;
            this.width = width;
            this.height = height;
        }

        public Code getCode() {
            return code;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

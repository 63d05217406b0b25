// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): a click that hit the model.
package org.andresoviedo.android_3d_model_engine.collision;

import java.util.EventObject;

public class CollisionEvent extends EventObject {

    private final String objectName;
    private final float x;
    private final float y;

    public CollisionEvent(Object source, String objectName, float x, float y) {
        super(source);
        this.objectName = objectName;
        this.x = x;
        this.y = y;
    }

    public String getObjectName() {
        return objectName;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

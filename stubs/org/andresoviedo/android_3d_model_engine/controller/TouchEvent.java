// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): a touch on the model's view, already read as a click or a drag.
package org.andresoviedo.android_3d_model_engine.controller;

import java.util.EventObject;

public class TouchEvent extends EventObject {

    public enum Action {CLICK, MOVE}

    private final Action action;
    private final float x;
    private final float y;
    private final float dX;
    private final float dY;

    public TouchEvent(Object source, Action action, float x, float y, float dX, float dY) {
        super(source);
        this.action = action;
        this.x = x;
        this.y = y;
        this.dX = dX;
        this.dY = dY;
    }

    public Action getAction() {
        return action;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getdX() {
        return dX;
    }

    public float getdY() {
        return dY;
    }
}

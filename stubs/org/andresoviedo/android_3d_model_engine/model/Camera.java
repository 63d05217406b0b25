// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the viewpoint: how far the model is turned and zoomed.
package org.andresoviedo.android_3d_model_engine.model;

public class Camera {

    private float angleX;
    private float angleY;
    private float zoom = 1f;
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void rotate(float dx, float dy) {
        angleY = (angleY + dx) % 360f;
        angleX = (angleX + dy) % 360f;
    }

    public void zoom(float factor) {
        zoom = Math.max(0.1f, Math.min(10f, zoom * factor));
    }

    public float getAngleX() {
        return angleX;
    }

    public float getAngleY() {
        return angleY;
    }

    public float getZoom() {
        return zoom;
    }
}

/*
 * Holds three style values with the defaults white background, #333333 title and 14 sp. The
 * setters store values as given, without checks.
 */
package com.dorvanor.sdk.model;

import android.graphics.Color;

/**
 * Look of an image-and-text ad: background and title colours, title size in sp.
 */
public class PicTextStyle {
    private int backgroundColor = Color.WHITE;
    /**
     * Colours are ARGB ints; parseColor on a six-digit string gives a fully opaque colour.
     */
    private int titleColor = Color.parseColor("#333333");
    private float titleSize = 14;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }
}

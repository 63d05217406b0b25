/*
 * Mutable holder of text-chain look values, each with a default. The plain getters and setters
 * store values without any range check.
 */
package com.dorvanor.sdk.model;

/**
 * Look of a text-chain ad as the developer sets it; sizes in dp, text size in sp. cornerStyle and
 * imageCornerStyle pick the rounded corners (0 all, 1..12 subsets); layoutStyle 1 puts the image
 * after the text; maxWidth 0 means the screen width.
 */
public class TextChainStyle {
    /**
     * ARGB int with alpha FF, so the default is an opaque light grey.
     */
    private int backgroundColor = 0xFFF5F5F5;
    /**
     * 4 dp rounding of the background, applied to the corners that cornerStyle picks.
     */
    private int cornerRadius = 4;
    /**
     * Defaults to 0, which rounds all corners.
     */
    private int cornerStyle;
    /**
     * Opaque ARGB, the same dark grey as the picture-text title default.
     */
    private int textColor = 0xFF333333;
    private float textSize = 13;
    /**
     * Defaults to 0, not the image-after-text value 1.
     */
    private int layoutStyle;
    /**
     * By default the image is 20 dp and its own corners use a 2 dp radius.
     */
    private int imageSize = 20;
    private int imageRadius = 2;
    /**
     * Defaults to 0, so all image corners are rounded.
     */
    private int imageCornerStyle;
    /**
     * Defaults to 0, so the width limit is the screen width.
     */
    private int maxWidth;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerStyle() {
        return cornerStyle;
    }

    public void setCornerStyle(int cornerStyle) {
        this.cornerStyle = cornerStyle;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }

    public int getImageCornerStyle() {
        return imageCornerStyle;
    }

    public void setImageCornerStyle(int imageCornerStyle) {
        this.imageCornerStyle = imageCornerStyle;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}

/*
 * Converts a TextChainStyle's dp sizes into pixels once, in the constructor, and passes colours,
 * text size and the corner and layout styles through unchanged. Every getter then returns a stored
 * or delegated value, so the object holds no mutable state of its own. The fixed paddings and
 * margins are converted at the same time, so each group of side getters returns one shared number.
 */
package com.dorvanor.sdk.textchain;

import android.content.Context;

import com.dorvanor.sdk.model.TextChainStyle;
import com.dorvanor.sdk.utils.DisplayUtil;

/**
 * A TextChainStyle in pixels, for TextChainLayout; a null style gives the defaults. Paddings and
 * margins are fixed: text 6dp beside and 4dp above and below, image 4dp around, container 2dp.
 */
public class TextChainStyleConfig {
    private final TextChainStyle style;
    private final int cornerRadius;
    private final int imageRadius;
    private final int imageSize;
    private final int maxWidth;
    private final int textPaddingH;
    private final int textPaddingV;
    private final int imageMargin;
    private final int containerPadding;

    public TextChainStyleConfig(Context context, TextChainStyle style) {
        // Falling back to a fresh TextChainStyle means the getters never need a null check.
        this.style = style != null ? style : new TextChainStyle();
        // Radii and image size are stored in pixels; dp2px rounds to nearest, so 10dp at density
        // 1.5 gives 15.5 before truncation, hence 15.
        this.cornerRadius = DisplayUtil.dp2px(context, this.style.getCornerRadius());
        this.imageRadius = DisplayUtil.dp2px(context, this.style.getImageRadius());
        this.imageSize = DisplayUtil.dp2px(context, this.style.getImageSize());
        // A positive max width is converted, so 200dp at density 2 gives 400px; zero or negative
        // falls back to the screen's full pixel width.
        this.maxWidth = this.style.getMaxWidth() > 0 ? DisplayUtil.dp2px(context, this.style.getMaxWidth())
                : context.getResources().getDisplayMetrics().widthPixels;
        // Horizontal and vertical text paddings differ (6dp against 4dp), while the image margin
        // and the container padding each use one value for all four sides.
        this.textPaddingH = DisplayUtil.dp2px(context, 6);
        this.textPaddingV = DisplayUtil.dp2px(context, 4);
        this.imageMargin = DisplayUtil.dp2px(context, 4);
        this.containerPadding = DisplayUtil.dp2px(context, 2);
    }

    public int getBackgroundColor() {
        return style.getBackgroundColor();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getCornerStyle() {
        return style.getCornerStyle();
    }

    public int getImageRadius() {
        return imageRadius;
    }

    public int getImageCornerStyle() {
        return style.getImageCornerStyle();
    }

    public int getImageSize() {
        return imageSize;
    }

    public int getLayoutStyle() {
        return style.getLayoutStyle();
    }

    public float getTextSize() {
        return style.getTextSize();
    }

    public int getTextColor() {
        return style.getTextColor();
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getTextPaddingLeft() {
        return textPaddingH;
    }

    public int getTextPaddingRight() {
        return textPaddingH;
    }

    public int getTextPaddingTop() {
        return textPaddingV;
    }

    public int getTextPaddingBottom() {
        return textPaddingV;
    }

    public int getImageMarginLeft() {
        return imageMargin;
    }

    public int getImageMarginTop() {
        return imageMargin;
    }

    public int getImageMarginRight() {
        return imageMargin;
    }

    public int getImageMarginBottom() {
        return imageMargin;
    }

    public int getContainerPaddingLeft() {
        return containerPadding;
    }

    public int getContainerPaddingTop() {
        return containerPadding;
    }

    public int getContainerPaddingRight() {
        return containerPadding;
    }

    public int getContainerPaddingBottom() {
        return containerPadding;
    }
}

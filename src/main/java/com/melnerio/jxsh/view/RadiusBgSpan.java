/*
 * Span that replaces its text with a rounded rectangle in bgColor, holding the text in textColor.
 * getSize reports the text width plus one radius at each end and stores it in size. draw uses that
 * stored width for the box, so it relies on getSize having run first for the same span.
 */
package com.melnerio.jxsh.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 圆角背景文字：把所覆盖的文字画在圆角矩形底色上（如商品标题前的品牌名）。
 */
public class RadiusBgSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int radius;
    /**
     * Width from the last getSize call, read by draw.
     */
    private int size;

    /**
     * @param bgColor   底色
     * @param textColor 文字颜色
     * @param radius    圆角半径（px）
     */
    public RadiusBgSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The rounded ends add one radius on each side of the text.
        size = (int) (paint.measureText(text, start, end) + 2 * radius);
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint is shared with the rest of the text, so its colour is saved here and restored
        // at the end.
        int oldColor = paint.getColor();
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The box spans the font's ascent to descent around baseline y.
        RectF rectF = new RectF(x, y + metrics.ascent, x + size, y + metrics.descent);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setColor(textColor);
        // The text starts one radius in from the box's left edge.
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(oldColor);
    }
}

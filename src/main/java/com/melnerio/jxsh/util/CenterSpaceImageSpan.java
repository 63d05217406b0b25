/*
 * An ImageSpan that reserves the icon width plus a gap and draws the icon centered on the text's
 * vertical middle, growing the line only when the icon is taller.
 */
package com.melnerio.jxsh.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 行内图标：图标与文字垂直居中，右侧留出 4dp 左右的间隔（图标宽度的 1/4）。
 * The drawable's bounds must be set by the caller.
 */
public class CenterSpaceImageSpan extends ImageSpan {

    public CenterSpaceImageSpan(Drawable drawable) {
        super(drawable);
    }

    private int space() {
        // The gap is a quarter of the icon width: a 48px icon gets 12px.
        return getDrawable().getBounds().width() / 4;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Example: ascent -40 and descent 10 give center -15; a 60px icon needs -45 to 15, so
            // both ends grow.
            int center = pfm.ascent + fontHeight / 2;
            // Grow the line only when the icon is taller than the text.
            fm.ascent = Math.min(pfm.ascent, center - height / 2);
            fm.descent = Math.max(pfm.descent, center + height - height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // bounds.right includes any left offset of the icon, and the gap follows it.
        return d.getBounds().right + space();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Top of the icon is baseline y plus ascent plus half the spare height, centering it
        // between ascent and descent; save and restore keep the translate from affecting later
        // drawing.
        int transY = y + fm.ascent + (fm.descent - fm.ascent - d.getBounds().height()) / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}

package com.allenex.kaoqian.module.shop.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws a span's text on a rounded background in a fixed color. getSize sets the span width that
 * draw later reuses for the background.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mColor;
    private int mRadius;
    private int mSize;

    public RadiusBackgroundSpan(int mColor, int mRadius) {
        this.mColor = mColor;
        this.mRadius = mRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds a radius on each side of the text, so 40px of text with radius 6 gives a width of
        // 52.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(mColor);
        paint.setAntiAlias(true);
        // The background runs from the baseline plus ascent, less 8px, to the baseline plus
        // descent, less 3px, and stops 5px short of the stored width. The text is then drawn one
        // radius in from the left and 5px above the baseline.
        RectF oval = new RectF(x, y + paint.ascent() - 8, mSize + x - 5, y + paint.descent() - 3);
        canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        paint.setColor(Color.parseColor("#1b93fb"));
        canvas.drawText(text, start, end, x + mRadius, y - 5, paint);
    }
}

/*
 * Image span that centres its drawable vertically on the text line instead of resting it on the
 * baseline. getSize sets the line metrics around the drawable's middle and returns its right bound
 * as the width, and draw shifts the canvas so the drawable's middle sits halfway between the
 * font's ascent and descent.
 */
package com.allenex.kaoqian.lib.communication.query;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 用于解决文字中图片垂直居中问题。
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: a 40px drawable and a 20px font give top = 20 - 5 = 15 and bottom = 20 + 5
            // = 25, so ascent becomes -25 and descent 15, a 40px line.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = fm.ascent;
            fm.bottom = top;
            fm.descent = top;
        }
        // The right bound equals the width only when the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // 计算y方向的位移
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // y plus the average of ascent and descent is the text's vertical midpoint; subtracting
        // half the bottom bound places the drawable's centre there.
        int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}

/*
 * An image span that centres its drawable vertically on the text line rather than sitting it on
 * the baseline. getSize reports the width and adjusts line metrics to fit the image, and draw
 * places the image midway between ascent and descent. For example, with baseline y 100, ascent
 * -40, descent 10 and bounds bottom 40, vertical is 85 - 20 = 65.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取字体的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 图片的一半
            int drHeight = rect.bottom - rect.top;
            drHeight = drHeight / 2;
            // 获取居中的偏移量
            int yy = fontHeight / 4;
            // For example, a 40 px image and a 48 px font give drHeight 20 and yy 12, so ascent is
            // -32 and descent is 8.
            fm.ascent = -(drHeight + yy);
            fm.descent = drHeight - yy;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // Advance width is the bounds' right edge.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        // 获取文本的显示范围
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int vertical = (fmPaint.descent + y + y + fmPaint.ascent) / 2
                - d.getBounds().bottom / 2;
        // save and restore keep the translation from affecting later drawing on this canvas.
        canvas.save();
        canvas.translate(x, vertical);
        // 绘制图片位置
        d.draw(canvas);
        canvas.restore();
    }

}

/*
 * An ImageSpan that draws its drawable centred on the line's text instead of on the baseline. The
 * offset comes from the paint's font metrics and the drawable's bounds, so those bounds must be
 * set before drawing. Any exception during drawing is logged and swallowed, so a failed icon does
 * not stop the text from drawing.
 */
package com.allenex.kaoqian.module.search.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 新建CenterAlignImageSpan类用于重写ImageSpan中的draw方法
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        try {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Finds the text's vertical middle from baseline plus ascent and descent, then moves
            // up by half the drawable's height. For example, with y = 100, ascent = -30, descent =
            // 8 and bounds bottom = 20, the middle is (108 + 70) / 2 = 89, and transY = 89 - 10 =
            // 79.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // The translate is undone by restore in the finally block, even on the early return,
            // so later spans draw at the right place.
            canvas.save();
            try {
                canvas.translate(x, transY);
                // Only a BitmapDrawable is drawn, and only when its bitmap has not been recycled,
                // since drawing a recycled bitmap throws.
                if (b instanceof BitmapDrawable) {
                    if (((BitmapDrawable) b).getBitmap().isRecycled()) {
                        return;
                    } else {
                        b.draw(canvas);
                    }
                }
            } finally {
                canvas.restore();
            }
        } catch (Exception e) {
            Log.w("CenterAlignImageSpan", "Failed to draw image span", e);
        }
    }

}

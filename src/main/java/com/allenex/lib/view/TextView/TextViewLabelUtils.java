package com.allenex.lib.view.TextView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Turns a label view (for example an inflated tag layout) into a span that sits in a line of
 * text.
 */
public class TextViewLabelUtils {

    private TextViewLabelUtils() {
    }

    /**
     * Measures the view at its wanted size, draws it into a bitmap and wraps that in a
     * CenterImageSpan.
     */
    public static CenterImageSpan getLabelImageSpan(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return new CenterImageSpan(drawable);
    }
}

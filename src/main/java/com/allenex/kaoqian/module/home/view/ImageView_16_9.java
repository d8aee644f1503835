/*
 * Image view whose height is always 9/16 of the width it is offered, whatever the drawable or
 * height spec.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageView_16_9 extends AppCompatImageView {
    public ImageView_16_9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView_16_9(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives 1080 / 16 * 9 = 607.5, truncated to 607.
        int h =  (int)(((float)w) /16*9);
        setMeasuredDimension(w, h);
    }
}

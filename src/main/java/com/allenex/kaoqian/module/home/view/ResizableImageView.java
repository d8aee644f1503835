/*
 * Image view that sizes itself to its drawable's aspect ratio within the space the parent offers.
 * It compares the drawable's width-to-height ratio with that of the available space and pins
 * whichever side limits. Without a drawable it takes both offered sizes unchanged.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            return;
        }
        int desiredHeight = d.getIntrinsicHeight();
        int desiredWidth = d.getIntrinsicWidth();

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) ;
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) ;

        // A zero intrinsic height or zero max height gives a ratio of 0 rather than dividing by
        // zero.
        float aspectRatio = desiredHeight > 0 ? (float) desiredWidth / desiredHeight : 0;
        float maxAspectRatio = maxHeight > 0 ? (float) maxWidth / maxHeight : 0;
        int width, height;

        // For example, a 400x200 drawable (ratio 2.0) in a 1000x1000 space (ratio 1.0) takes this
        // branch: width 1000, height 200 * 1000 / 400 = 500.
        if (aspectRatio >= maxAspectRatio) {
            // keep the available width and scale the height to the drawable's ratio
            width = maxWidth;
            // The product and division are done in int, so the result truncates before the cast.
            height = (int) (desiredHeight * maxWidth / desiredWidth);
        } else {
            // keep the available height and scale the width to the drawable's ratio
            height = maxHeight;
            width = (int) (desiredWidth * maxHeight / desiredHeight);
        }

        setMeasuredDimension(width, height);
    }
}

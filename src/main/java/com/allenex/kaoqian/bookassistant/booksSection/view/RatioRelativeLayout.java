/*
 * Lays out children as a RelativeLayout, but forces its height to width times ratio when a nonzero
 * ratio comes from the XML attribute or setRatio. A ratio of zero keeps the normal measurement.
 */
package com.allenex.kaoqian.bookassistant.booksSection.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allenex.kaoqian.bookassistant.R;

/**
 * RelativeLayout whose height is derived from its width multiplied by {@code ratio}.
 */
public class RatioRelativeLayout extends RelativeLayout {

    /**
     * Height-to-width factor; zero, the default, turns the fixed-height path off.
     */
    private float ratio;

    public RatioRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = ta.getFloat(R.styleable.RatioRelativeLayout_ratio, 0f);
        ta.recycle();
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int withWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio != 0f) {
            // Height becomes EXACTLY width * ratio, truncated: a 360 px width with ratio 0.75
            // gives 270 px.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (withWidth * ratio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect on the next measure pass; this method does not request a new layout itself.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}

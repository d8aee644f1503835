/*
 * An image view that keeps its content width-to-height ratio during measuring. The ratio comes
 * from XML attributes or from setRatio. onMeasure turns whichever dimension is EXACTLY into an
 * exact spec for the other one and then hands both specs to the normal image view measuring.
 */
package com.allenex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.allenex.lib.view.menu.R;

/**
 * 自定义比例ImageView
 */
public class RatioImageView extends AppCompatImageView {

    private static final String TAG = "RatioImageView";
    /**
     * Content width divided by content height, with padding excluded; 0 means the view measures
     * like a plain image view.
     */
    private float ratio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RatioImageView, defStyleAttr, 0);
        // If the ratio attribute is absent or 0, the value is derived as ratio_w / ratio_h. For
        // example 16 and 9 give about 1.78. ratio_h defaults to 1 and ratio_w to 0, so with
        // neither set the ratio stays 0.
        ratio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
        if(ratio == 0){
            ratio = a.getFloat(R.styleable.RatioImageView_ratio_w, 0f) /
                    a.getFloat(R.styleable.RatioImageView_ratio_h, 1);
        }
        a.recycle();
    }

    /**
     * 设置图片宽高比例
     * @param ratio
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The ratio is only applied in onMeasure, so a new layout pass is needed before the new
        // value has any effect.
        requestLayout();
        invalidate();
    }

    public void setRatio(float widthRatio, float heightRatio) {
        setRatio(widthRatio / heightRatio);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeH = View.MeasureSpec.getMode(heightMeasureSpec);

        int paddingW = getPaddingStart() + getPaddingEnd();
        int paddingH = getPaddingTop() + getPaddingBottom();

        // These are content sizes: padding is removed here and added back once the other side has
        // been derived.
        int sizeW = View.MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        int sizeH = View.MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        if (ratio != 0) {
            if (modeW == View.MeasureSpec.EXACTLY) {
                // Rounds to the nearest pixel. For example, an exact width of 320 with 10 px
                // padding on each side and a ratio of 1.5 gives 300 / 1.5 + 0.5 = 200, plus 20
                // padding, so the height spec is exactly 220.
                sizeH = (int) (sizeW / ratio + 0.5f) + paddingH;
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(sizeH, View.MeasureSpec.EXACTLY);
            }else if (modeH == View.MeasureSpec.EXACTLY) {
                sizeW = (int) (sizeH * ratio + 0.5f) + paddingW;
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(sizeW, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

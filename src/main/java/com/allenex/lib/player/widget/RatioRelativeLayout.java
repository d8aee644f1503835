/*
 * Forces a 16:9 aspect ratio by rewriting the measure specs before RelativeLayout measures its
 * children. byWidth is always true here because no setter changes it. The parent's width spec
 * therefore passes through unchanged, and the height is derived from it as an EXACTLY spec.
 */
package com.allenex.lib.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {

    /**
     * 等比例缩小
     */
    private float scaleDown = 16f;
    /**
     * 等比例放大
     */
    private float scaleUp = 9f;

    /**
     * true代表以宽度为基准，调整高度<br/>
     * false代表以高度为基准，调整宽度
     */
    private boolean byWidth = true;

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newWidthMeasureSpec;
        int newHeightMeasureSpec;

        if (byWidth) {
            newWidthMeasureSpec = widthMeasureSpec;
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 gives 1080 × 9 / 16 = 607.5, which the int cast
            // truncates to 607. Because the spec is EXACTLY, the children are measured against
            // that height whatever height the parent offered.
            int height = (int) (width * scaleUp / scaleDown);
            newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            newHeightMeasureSpec = heightMeasureSpec;
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * scaleUp / scaleDown);
            newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }
}

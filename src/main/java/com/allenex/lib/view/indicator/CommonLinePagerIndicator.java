/*
 * Line indicator preset with a resource colour, a 3dp line height, a 3dp horizontal offset, and
 * accelerate/decelerate interpolators for the start and end edges of the line.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.allenex.lib.view.menu.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CommonLinePagerIndicator extends LinePagerIndicator {

    /**
     * Offsets are kept in dp and become pixels only when passed through dip2px; the Y default
     * reaches the indicator only through setDefaultYOffset.
     */
    private int defaultYOffset = 10;
    private int defaultXOffset = 3;

    public CommonLinePagerIndicator(Context context) {
        super(context);
        setMode(2);
        setColors(ContextCompat.getColor(context, R.color.common_line_page_indicator_color));
        setLineHeight(UIUtil.dip2px(context, 3));
        setXOffset(UIUtil.dip2px(context, defaultXOffset));
        setStartInterpolator(new AccelerateInterpolator());
        setEndInterpolator(new DecelerateInterpolator(2.0f));
    }

    /**
     * Stores the dp value and applies its pixel conversion at once.
     */
    public void setDefaultYOffset(int defaultYOffset) {
        this.defaultYOffset = defaultYOffset;
        setYOffset(UIUtil.dip2px(getContext(), defaultYOffset));
    }

    public void setDefaultXOffset(int defaultXOffset) {
        this.defaultXOffset = defaultXOffset;
        setXOffset(UIUtil.dip2px(getContext(), defaultXOffset));
    }
}

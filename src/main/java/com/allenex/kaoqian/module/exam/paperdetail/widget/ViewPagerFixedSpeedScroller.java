/*
 * A Scroller that makes every scroll last mDuration milliseconds, 300 by default, whatever
 * duration the caller passes.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 翻页使用固定时长
 */
public class ViewPagerFixedSpeedScroller extends Scroller {
    private int mDuration = 300;

    public ViewPagerFixedSpeedScroller(Context context) {
        super(context);
    }

    public ViewPagerFixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is discarded, so each page change takes the same time whatever
        // the ViewPager computed.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}

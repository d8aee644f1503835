/*
 * One flag gates both touch hooks. While it is false, the pager neither intercepts nor consumes
 * touches, so child views still receive them, and page changes made in code are not affected.
 */
package com.allenex.lib.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose page swiping can be switched on and off; off by default.
 */

public class NoScrollViewPager extends ViewPager {

    private boolean isPageScrollEnabled = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit keeps ViewPager's own drag handling from seeing any events while
        // disabled.
        return this.isPageScrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.isPageScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPageScrollEnabled(boolean isPageScrollEnabled) {
        this.isPageScrollEnabled = isPageScrollEnabled;
    }
}

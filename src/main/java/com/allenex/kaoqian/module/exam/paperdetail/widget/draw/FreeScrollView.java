/*
 * A ScrollView whose interception is gated by a flag that the touch listener sets. It takes
 * touches only while the flag is on and its own ScrollView logic would also intercept, so
 * single-finger drawing reaches the child. Flinging can also be switched off.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 草稿纸的滚动容器：单指书写时不拦截触摸，双指拖动时滚动
 */
public class FreeScrollView extends ScrollView implements DraggableParent {
    private boolean flingEnabled = true;
    private boolean interceptToDrag;

    public FreeScrollView(Context context) {
        super(context);
    }

    public FreeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    @Override
    public void fling(int velocityY) {
        if (flingEnabled) {
            super.fling(velocityY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        // Both conditions must hold; with the flag off, the child keeps every event even when
        // ScrollView detects a scroll.
        return interceptToDrag && intercept;
    }

    @Override
    public void interceptTouchEventToDrag(boolean disInterceptTouchEvent) {
        interceptToDrag = disInterceptTouchEvent;
    }
}

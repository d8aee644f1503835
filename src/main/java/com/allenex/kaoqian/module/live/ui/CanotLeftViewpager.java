/*
 * A ViewPager whose leftward finger drags can be blocked. While scrolling is switched off, move
 * events that take the finger left of the last recorded x are swallowed and reported to a
 * listener. Every other event is passed through unchanged.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 ****************************************
 * 可禁止左滑的viewpager
 ****************************************
 */
public class CanotLeftViewpager extends ViewPager {

    /**
     * Holds the x of the last down event, or of the last move that went right. Leftward drags are
     * measured against this value.
     */
    private float beforeX;
    private LeftScrollListener listener;

    public CanotLeftViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanotLeftViewpager(Context context) {
        super(context);
    }

    private boolean isCanScroll = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = ev.getX();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Example: down at x=300 and a move to 280 gives -20, so the event is consumed and
                // beforeX stays at 300. A later move to 290 is still blocked, while a move to 320
                // passes and becomes the new reference.
                if (ev.getX() - beforeX < 0) {
                    if (listener != null)
                        listener.cantLeftScroll();
                    return true;
                } else {
                    beforeX = ev.getX();
                }
                return super.dispatchTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);

    }

    public void setLeftScrollListener(LeftScrollListener listener) {
        this.listener = listener;
    }

    public interface LeftScrollListener {
        void cantLeftScroll();
    }

    /**
     * With true every event goes straight to the ViewPager and the left-drag check is skipped.
     */
    public void setScrollble(boolean isScroll) {
        isCanScroll = isScroll;
    }


}

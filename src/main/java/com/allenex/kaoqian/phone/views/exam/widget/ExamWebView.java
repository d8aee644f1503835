/*
 * A WebView that claims move gestures from its parent and can report whether it can still scroll
 * horizontally in a given direction.
 */
package com.allenex.kaoqian.phone.views.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ExamWebView extends WebView {


    public ExamWebView(Context context) {
        super(context);
    }

    public ExamWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // The range is content width minus visible width: 1000 and 400 give 600. A positive
        // direction then returns true while the offset is below 599, and a negative one while the
        // offset is above 0.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // On a move, asks the parent not to intercept this gesture, so the web content gets
            // the drag.
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}

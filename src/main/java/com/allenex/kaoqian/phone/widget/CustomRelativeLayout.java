/*
 * Turns drags on the panel into proposed bounds instead of moving itself: each move reports where
 * the panel would sit, and the TouchListener must apply them. Press and release or cancel are
 * reported separately. Consuming the down event is what lets the later move and up events arrive.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Panel that the learner drags up and down (the answer part of a composite question): reports
 * the press and release, and the position the panel is dragged to, kept inside its parent.
 */
public class CustomRelativeLayout extends RelativeLayout {

    public interface TouchListener {
        void skateboardDownOrUp(boolean downOrup);

        void backTouchState(int left, int top, int right, int bottom);
    }

    private TouchListener touchListener;
    private float lastY;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                if (touchListener != null) touchListener.skateboardDownOrUp(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y keeps the panel's own movement under the finger from skewing the
                // delta; lastY is reset after each move, so dy covers one event.
                int dy = (int) (event.getRawY() - lastY);
                lastY = event.getRawY();
                int top = getTop() + dy;
                int parentHeight = getParent() instanceof View ? ((View) getParent()).getHeight() : 0;
                if (parentHeight > 0) {
                    // The upper limit is the parent's height less this panel's own top and bottom
                    // padding. With parent 1000 and padding 20 and 20, a top of 900 plus dy 100
                    // gives 1000, clamped to 960. A parent height of 0, or a parent that is not a
                    // View, skips this limit.
                    top = Math.min(top, parentHeight - getPaddingTop() - getPaddingBottom());
                }
                // Applied last, so the top never goes above 0, even when the upper limit is
                // negative.
                top = Math.max(top, 0);
                // Left, right and height stay as they are; only the vertical position changes.
                if (touchListener != null) touchListener.backTouchState(getLeft(), top, getRight(), top + getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.skateboardDownOrUp(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}

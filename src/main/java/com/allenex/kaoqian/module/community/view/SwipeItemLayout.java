/*
 * Lays out a horizontal row whose first child fills the row and whose remaining children sit past
 * its right edge. It reveals them by scrolling its own content between 0 and their summed width.
 * OnSwipeItemTouchListener drives this from a RecyclerView: it records the row under each
 * ACTION_DOWN and takes over once horizontal movement passes the touch slop. It then scrolls the
 * row with the finger and snaps it open or closed on release.
 */
package com.allenex.kaoqian.module.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children form a menu on the right,
 * revealed by swiping the row to the left and hidden again by close().
 */
public class SwipeItemLayout extends LinearLayout {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Sums the laid-out widths of every child after the first; it is 0 before the first layout, so
     * open() and offsetTo() then scroll nowhere.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            // The content fills the row; the menu lies beyond its right edge.
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children go side by side from x = 0 at the full row height: with content 1080 wide
            // and two menu children of 150, the menu spans 1080 to 1380 and shows only once the
            // row scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    void offsetTo(int x) {
        // Clamps to the menu range: with a 300 wide menu, 450 becomes 300 and -20 becomes 0.
        scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /** Lets the rows of a RecyclerView be swiped open; opening one row closes the one open before. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Row hit by the latest ACTION_DOWN, or null when that touch hit no SwipeItemLayout;
         * onTouchEvent ignores events while it is null.
         */
        private SwipeItemLayout active;
        private float downX;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                SwipeItemLayout row = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                // A new touch on any other row or on empty space closes the row left open before.
                if (active != null && active != row) {
                    active.close();
                }
                active = row;
                downX = e.getX();
                startScroll = row == null ? 0 : row.getScrollX();
                dragging = false;
            } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && active != null) {
                dragging = Math.abs(e.getX() - downX) > touchSlop;
            }
            // Returning true makes RecyclerView send the rest of the gesture to onTouchEvent
            // instead of to the children.
            return dragging;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (active == null) {
                return;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Moving the finger left raises the scroll: down at 500 with start 0 and now at
                // 380 gives offsetTo(120).
                active.offsetTo(startScroll + (int) (downX - e.getX()));
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Snaps on release at the halfway point: with a 300 wide menu, scroll 160 opens
                // and 150 closes.
                if (active.getScrollX() > active.menuWidth() / 2) {
                    active.open();
                } else {
                    active.close();
                }
                dragging = false;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

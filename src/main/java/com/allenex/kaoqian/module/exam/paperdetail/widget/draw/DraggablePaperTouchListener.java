/*
 * Splits one touch stream on the drawing view. A single finger is forwarded to the child as down,
 * move and up. A second finger cancels the child's stroke and asks the parent to intercept so it
 * can drag. The dragging flag set by that second finger suppresses further child moves and the
 * final up, until the next first-finger down resets it.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.view.MotionEvent;
import android.view.View;

/**
 * 单指交给草稿纸书写，双指交给父容器拖动
 */
public class DraggablePaperTouchListener implements View.OnTouchListener {
    private final DraggableParent parent;
    private final TouchableChild child;
    private boolean dragging;

    public DraggablePaperTouchListener(DraggableParent parent, TouchableChild child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                parent.interceptTouchEventToDrag(false);
                child.fingerDown(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = true;
                // Cancelling before the parent starts intercepting ends the child's stroke before
                // the parent takes over the gesture.
                child.fingerCancel(x, y);
                parent.interceptTouchEventToDrag(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Leaving the view's bounds cancels the stroke instead of drawing outside it.
                    if (x < 0 || y < 0 || x > v.getWidth() || y > v.getHeight()) {
                        child.fingerCancel(x, y);
                    } else {
                        child.fingerMove(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    child.fingerUp(x, y);
                }
                parent.interceptTouchEventToDrag(false);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}

/*
 * Splits touches on the paper container between drawing and dragging. Each event first tells the
 * parent not to intercept. A second finger sets mode 1 and hands the gesture to the parent for
 * dragging. In mode 0, single-finger down, move, cancel and up are forwarded to the child, which
 * may be null. The mode carries over between events until the next first-finger down resets it.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

import android.view.MotionEvent;
import android.view.View;

public class DraggablePaperTouchListener implements View.OnTouchListener {

    private DraggableParent parent;
    private TouchableChild child;
    /**
     * 0 means single-finger drawing, 1 that a second pointer went down, and 2 that a pointer went
     * up. Moves are ignored in mode 2 until the next ACTION_DOWN.
     */
    private int mode;

    public DraggablePaperTouchListener(DraggableParent parent, TouchableChild child) {
        this.parent = parent;
        this.child = child;
    }

    public DraggablePaperTouchListener(DraggableParent parent) {
        this.parent = parent;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        parent.interceptTouchEventToDrag(false);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever pointer changed.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 1;
                parent.interceptTouchEventToDrag(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 2;
                break;

            case MotionEvent.ACTION_DOWN:
                mode = 0;
                if (child != null) {
                    child.fingerDown(x, y);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    parent.interceptTouchEventToDrag(true);
                } else if (mode == 0) {
                    if (child != null) {
                        child.fingerMove(x, y);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                if (child != null) {
                    child.fingerCancel(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (child != null) {
                    child.fingerUp(x, y);
                }
                break;
            default:
                break;
        }

        return true;
    }

}

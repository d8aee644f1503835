/*
 * Declares one callback carrying a boolean about intercepting touch events for dragging.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

public interface DraggableParent {
    void interceptTouchEventToDrag(boolean disInterceptTouchEvent);
}

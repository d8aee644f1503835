/*
 * Finger callbacks for single-finger drawing, called by DraggablePaperTouchListener with event
 * coordinates.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

public interface TouchableChild {

    void fingerUp(float x, float y);

    void fingerMove(float x, float y);

    void fingerCancel(float x, float y);

    void fingerDown(float x, float y);

}

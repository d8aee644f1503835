/*
 * Lets a touched child tell its container whether to take over dragging.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

public interface DraggableParent {

    /**
     * 告诉父容器，当前子控件在处理touch事件
     * @param intercept 是否处理，true表示拦截；
     */
    void interceptTouchEventToDrag(boolean intercept);
}

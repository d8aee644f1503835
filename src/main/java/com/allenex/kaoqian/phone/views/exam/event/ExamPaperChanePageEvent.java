/*
 * Carries a page-change direction as an int, stored without checking; the no-argument constructor
 * sets it to 1.
 */
package com.allenex.kaoqian.phone.views.exam.event;

public class ExamPaperChanePageEvent {
    private int direction;

    public ExamPaperChanePageEvent(int direction) {
        this.direction = direction;
    }

    public ExamPaperChanePageEvent() {
        this(1);
    }

    public int getDirection() {
        return direction;
    }
}

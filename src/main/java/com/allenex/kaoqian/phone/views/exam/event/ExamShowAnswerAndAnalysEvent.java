/*
 * Carries a show-or-hide value as an int, meant to be TYPE_SHOW or TYPE_HIDE; the constructor does
 * not check it.
 */
package com.allenex.kaoqian.phone.views.exam.event;

public class ExamShowAnswerAndAnalysEvent {

    public static final int TYPE_HIDE = 0;
    public static final int TYPE_SHOW = 1;

    private int type;

    public ExamShowAnswerAndAnalysEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

/*
 * Event carrying an integer action code chosen by the sender; no codes are defined here.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamPostSpecialAnswer {

    private int actionCode;
    public ExamPostSpecialAnswer(int actionCode) {
       this.actionCode=actionCode;
    }

    public int getActionCode() {
        return actionCode;
    }
}

/*
 * Event carrying only the id of a clicked question, held in a final field.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

public class ExamQuestionClickEvent {

    private final long mQuestionId;

    public ExamQuestionClickEvent(long questionId){
        this.mQuestionId = questionId;
    }

    public long getmQuestionId() {
        return mQuestionId;
    }
}

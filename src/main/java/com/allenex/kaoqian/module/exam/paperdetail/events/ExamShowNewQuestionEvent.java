/*
 * Event carrying a question to display, plus a flag telling whether it is a sub question. Both
 * values are set only in the constructor.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;

/**
 * 显示新题目事件
 */
public class ExamShowNewQuestionEvent {
    private SeasonQuestionVo mQuestion;
    private boolean mIsSubQuestion;//是否是子题

    public SeasonQuestionVo getQuestion() {
        return mQuestion;
    }

    public boolean isSubQuestion() {
        return mIsSubQuestion;
    }

    public ExamShowNewQuestionEvent(SeasonQuestionVo question, boolean isSubQuestion) {
        mQuestion = question;
        mIsSubQuestion = isSubQuestion;
    }

    @Override
    public String toString() {
        // Both fields appear in the output, so a logged event shows the question and whether it
        // was a sub question.
        return "ExamShowNewQuestionEvent{" +
                "mQuestion=" + mQuestion +
                ", mIsSubQuestion=" + mIsSubQuestion +
                '}';
    }
}

/*
 * Event carrying the question whose answer selection is complete. The question is set once in the
 * constructor and has no setter. toString prints the question for logging.
 */
package com.allenex.kaoqian.module.exam.paperdetail.events;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;

/**
 * 答案选择完毕事件
 */
public class ExamQuestionAnsweredEvent {
    private SeasonQuestionVo mQuestion;

    public SeasonQuestionVo getQuestion() {
        return mQuestion;
    }

    public ExamQuestionAnsweredEvent(SeasonQuestionVo question) {
        mQuestion = question;
    }

    @Override
    public String toString() {
        return "ExamShowNewQuestionEvent{" +
                "mQuestion=" + mQuestion +
                '}';
    }
}

/*
 * Bundles a daily question, whether it has been done, and its practice record into one response,
 * with each part set independently.
 */
package com.allenex.kaoqian.module.exam.data.dailypractice;

import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;

public class DailyQuestionResponse {
    /**
     * hasDone and question have no access modifier, so code in the same package can reach them
     * directly, while record is private.
     */
    boolean hasDone;
    SeasonQuestionVo question;
    private DailyPracticeRecord record;

    public DailyPracticeRecord getRecord() {
        return record;
    }

    public void setRecord(DailyPracticeRecord record) {
        this.record = record;
    }

    public boolean isHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    public SeasonQuestionVo getQuestion() {
        return question;
    }

    public void setQuestion(SeasonQuestionVo question) {
        this.question = question;
    }
}

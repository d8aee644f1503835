/*
 * Per-question values read by ExamPaperCardNumAdapter: completion for the answer sheet, status for
 * reports, and the id for clicks.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter;

public interface IQuestionCardData {
    boolean isFinished();

    /**
     * Report mode reads 2 as unanswered, 1 as correct and any other value as wrong.
     */
    int getAnswerStatus();

    long getQuestionId();

}

/*
 * Contract for a view that is given a question and subject id and then loads its data.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel;

public interface IKnowledgeView {
    void setQuestionInfo(long questionId, long subjectId);

    void loadData();
}

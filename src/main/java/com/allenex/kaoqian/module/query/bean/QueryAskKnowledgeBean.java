/*
 * Serializable holder for two lists of QueryAskKnowledgeItemBean, one of questions and one of
 * knowledge entries, exposed through plain getters and setters.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description：发问检查更多知识
 */

public class QueryAskKnowledgeBean implements Serializable {
    private List<QueryAskKnowledgeItemBean> questionList;

    public List<QueryAskKnowledgeItemBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QueryAskKnowledgeItemBean> questionList) {
        this.questionList = questionList;
    }

    public List<QueryAskKnowledgeItemBean> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<QueryAskKnowledgeItemBean> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    /**
     * Declared after its accessors, and null until set, as is questionList.
     */
    private List<QueryAskKnowledgeItemBean> knowledgeList;

}

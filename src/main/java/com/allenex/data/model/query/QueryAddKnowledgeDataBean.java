/*
 * The obj of ApiService.getQueryKnowledge; both lists hold QueryAddKnowledgeBean, told apart by
 * its type field, and either list stays null when the answer omits it.
 */
package com.allenex.data.model.query;

import java.io.Serializable;
import java.util.List;

/** A book page's knowledge points, or its questions when it has none. */
public class QueryAddKnowledgeDataBean implements Serializable {
    private List<QueryAddKnowledgeBean> knowledgeList;
    private List<QueryAddKnowledgeBean> questionList;

    public List<QueryAddKnowledgeBean> getKnowledgeList() { return knowledgeList; }
    public void setKnowledgeList(List<QueryAddKnowledgeBean> knowledgeList) { this.knowledgeList = knowledgeList; }

    public List<QueryAddKnowledgeBean> getQuestionList() { return questionList; }
    public void setQuestionList(List<QueryAddKnowledgeBean> questionList) { this.questionList = questionList; }
}

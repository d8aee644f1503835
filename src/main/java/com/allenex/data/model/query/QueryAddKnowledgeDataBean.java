package com.allenex.data.model.query;

import java.io.Serializable;

import java.util.List;

public class QueryAddKnowledgeDataBean implements Serializable {
    private List<String> knowledgeList;
    private List<String> questionList;

    public List<String> getKnowledgeList() { return knowledgeList; }
    public void setKnowledgeList(List<String> knowledgeList) { this.knowledgeList = knowledgeList; }

    public List<String> getQuestionList() { return questionList; }
    public void setQuestionList(List<String> questionList) { this.questionList = questionList; }
}

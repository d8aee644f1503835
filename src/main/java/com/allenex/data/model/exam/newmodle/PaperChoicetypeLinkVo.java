package com.allenex.data.model.exam.newmodle;

import java.io.Serializable;

import java.util.List;

public class PaperChoicetypeLinkVo implements Serializable {
    private List<String> questionList;

    public List<String> getQuestionList() { return questionList; }
    public void setQuestionList(List<String> questionList) { this.questionList = questionList; }
}

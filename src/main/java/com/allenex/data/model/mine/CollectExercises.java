package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class CollectExercises implements Serializable {
    private int count;
    private List<QuestionListBean> questionList;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }

    public List<QuestionListBean> getQuestionList() { return questionList; }
    public void setQuestionList(List<QuestionListBean> questionList) { this.questionList = questionList; }

    public static class QuestionListBean implements Serializable {
        private String seasonQuestionVo;

        public String getSeasonQuestionVo() { return seasonQuestionVo; }
        public void setSeasonQuestionVo(String seasonQuestionVo) { this.seasonQuestionVo = seasonQuestionVo; }
    }
}

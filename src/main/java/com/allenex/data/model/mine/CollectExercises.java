/*
 * Holds collected exercise questions: a string count and a list of QuestionListBean. Each
 * QuestionListBean wraps one SeasonQuestionVoBean with the question's id, choice type name, short
 * title and two subject ids. Reading a question's id takes two steps,
 * getQuestionList().get(i).getSeasonQuestionVo().getQuestionId(), and either step yields null if
 * that level was never set.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class CollectExercises implements Serializable {
    private String count;
    private List<QuestionListBean> questionList;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<QuestionListBean> getQuestionList() { return questionList; }
    public void setQuestionList(List<QuestionListBean> questionList) { this.questionList = questionList; }

    public static class QuestionListBean implements Serializable {
        private SeasonQuestionVoBean seasonQuestionVo;

        public SeasonQuestionVoBean getSeasonQuestionVo() { return seasonQuestionVo; }
        public void setSeasonQuestionVo(SeasonQuestionVoBean seasonQuestionVo) { this.seasonQuestionVo = seasonQuestionVo; }

        public static class SeasonQuestionVoBean implements Serializable {
            private String questionId;
            private String choicetypeName;
            private String shortTitle;
            /**
             * SSubjectId and subjectId are two distinct fields, and their getters getSSubjectId
             * and getSubjectId differ only by the leading S.
             */
            private String SSubjectId;
            private String subjectId;

            public String getQuestionId() { return questionId; }
            public void setQuestionId(String questionId) { this.questionId = questionId; }

            public String getChoicetypeName() { return choicetypeName; }
            public void setChoicetypeName(String choicetypeName) { this.choicetypeName = choicetypeName; }

            public String getShortTitle() { return shortTitle; }
            public void setShortTitle(String shortTitle) { this.shortTitle = shortTitle; }

            public String getSSubjectId() { return SSubjectId; }
            public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }

            public String getSubjectId() { return subjectId; }
            public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
        }
    }
}

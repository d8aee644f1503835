/*
 * Holds an exam result: question, answer and right-answer counts, the score against the paper
 * score, time cost and a defeatRate string. The result is broken down by knowledge point and by
 * question type.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamReportBean {
    public int totalNum;
    public int answerNum;
    public int rightNum;
    public float score;
    public float paperScore;
    public float timeCost;
    public String defeatRate;
    public List<KnowledgeVoListBean> knowledgeVoList;
    public List<PaperChoiceTypeLinkListBean> paperChoiceTypeLinkList;
    public static class KnowledgeVoListBean {
        public long kpId;
        public String kpName;
        public int level;
        public int rightNum;
        public int totalNum;
        /**
         * Stored next to rightNum and totalNum. Nothing here computes it from them, so the three
         * can disagree.
         */
        public double scoreRate;
        public String questionIds;
    }
    public static class PaperChoiceTypeLinkListBean {
        public String choicetypeName;
        public int rightNum;
        public int totalNum;
        public double scoreRate;
        public String questionIds;
        public List<MemberQuestionListBean> memberQuestionList;
        public static class MemberQuestionListBean {
            public long questionId;
            public int isRight;
        }
    }
}

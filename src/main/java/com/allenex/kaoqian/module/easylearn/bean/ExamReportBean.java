package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamReportBean {
    public int totalNum;
    public int answerNum;
    public int rightNum;
    public double score;
    public double paperScore;
    public String scoreRate;
    public long timeCost;
    public String defeatRate;
    public List<KnowledgeVoListBean> knowledgeVoList;
    public List<PaperChoiceTypeLinkListBean> paperChoiceTypeLinkList;
    public static class KnowledgeVoListBean {
        public long kpId;
        public String kpName;
        public int level;
    }
    public static class PaperChoiceTypeLinkListBean {
        public String choicetypeName;
        public List<MemberQuestionListBean> memberQuestionList;
        public static class MemberQuestionListBean {
            public long questionId;
            public int isRight;
        }
    }
}

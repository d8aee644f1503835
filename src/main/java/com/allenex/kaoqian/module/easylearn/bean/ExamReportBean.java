package com.allenex.kaoqian.module.easylearn.bean;

public class ExamReportBean {
    public static class KnowledgeVoListBean {
    }
    public static class PaperChoiceTypeLinkListBean {
        public static class MemberQuestionListBean {
        }
    }
}

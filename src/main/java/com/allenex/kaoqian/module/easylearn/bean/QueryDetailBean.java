package com.allenex.kaoqian.module.easylearn.bean;

public class QueryDetailBean {
    public String qaDetailUrl;
    public long questionId;
    public long getQuestionId() { return questionId; }
    public long subjectId;
    public long getSubjectId() { return subjectId; }
    public long sSubjectId;
    public long getSSubjectId() { return sSubjectId; }
    public long examId;
    public long getExamId() { return examId; }
    public String lastContent;
    public String getLastContent() { return lastContent; }
    public int collect;
    public int getCollect() { return collect; }
}

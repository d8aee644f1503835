/*
 * Holds a detail URL, four string ids and lastContent, each except the URL with a getter. Only
 * collect, an int, also has a setter. The fields are public, so the getters are not the only
 * access.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class QueryDetailBean {
    public String qaDetailUrl;
    public String questionId;
    public String getQuestionId() { return questionId; }
    public String subjectId;
    public String getSubjectId() { return subjectId; }
    public String sSubjectId;
    public String getSSubjectId() { return sSubjectId; }
    public String examId;
    public String getExamId() { return examId; }
    public String lastContent;
    public String getLastContent() { return lastContent; }
    public int collect;
    public int getCollect() { return collect; }
    public void setCollect(int collect) { this.collect = collect; }
}

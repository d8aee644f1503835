/*
 * Serializable paging request for notes with a page number and size, two subject identifiers of
 * different types and an int user id.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class NoteInfoRequestBean implements Serializable {
    private int pageNo;
    private int pageSize;
    /**
     * sSubjectId is a String and subjectId an int; they are stored separately and neither is
     * derived from the other.
     */
    private String sSubjectId;
    private int subjectId;
    private int userId;

    /**
     * With this constructor every int starts at 0 and sSubjectId at null.
     */
    public NoteInfoRequestBean() {
    }
    public NoteInfoRequestBean(int pageNo, int pageSize, String sSubjectId, int subjectId, int userId) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sSubjectId = sSubjectId;
        this.subjectId = subjectId;
        this.userId = userId;
    }

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public String getSSubjectId() { return sSubjectId; }
    public void setSSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
    public int getSubjectId() { return subjectId; }
    public void setSubjectId(int subjectId) { this.subjectId = subjectId; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
}

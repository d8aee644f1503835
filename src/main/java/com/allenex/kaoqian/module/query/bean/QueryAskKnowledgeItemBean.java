/*
 * Serializable data holder with seven String fields and one int, each reached through a plain
 * getter and setter with no validation or derived values. Nothing ties the fields together, so
 * bookId and chapterId are not checked against any book or chapter.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;

/**
 * A knowledge point a question can be asked about.
 */
public class QueryAskKnowledgeItemBean implements Serializable {
    private String sSubjectId;
    private String type;
    private String questionNum;
    private String showName;
    private String bookId;
    private String id;
    private String chapterId;
    /**
     * The only primitive field, so it reads 0 when never set, while the String fields read null.
     */
    private int pageNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * The accessor keeps the field's lowercase s right after get, so callers write getsSubjectId
     * and setsSubjectId, not getSSubjectId.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
}

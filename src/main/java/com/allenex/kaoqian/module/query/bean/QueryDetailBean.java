/*
 * Serializable data holder for one question's detail, with no logic or validation. It carries
 * display text, a resolved status, boolean permission flags, collect state and count, and ids that
 * point to the related book, course, subject, catalog, ebook and location. Every field defaults to
 * Java's zero value when never set, so an unset permission flag reads as false, meaning not
 * allowed, and answerStatus reads as 0, meaning unresolved.
 */
package com.allenex.kaoqian.module.query.bean;

import java.io.Serializable;

/**
 * description：答疑详情
 */

public class QueryDetailBean implements Serializable {
    /**
     * 标题
     */
    private String title;

    private String lastContent;

    /**
     * Stays 0 until set.
     */
    private int collectNum;

    /**
     * 0未解决，1已解决
     */
    private int answerStatus;
    /**
     * h5页面地址
     */
    private String qaDetailUrl;
    /**
     * 是否允许追问 false不允许  true允许
     */
    private boolean canUpdate;
    /**
     * 是否允许取消解决  false不允许   true允许
     */
    private boolean canCancel;

    /**
     * Like the other flags it defaults to false when absent.
     */
    private boolean canClosely;


    //是否收藏了
    private boolean collect;

    // 是否可以收藏 true可以 false不可以
    private boolean canCollect;

    //...............老答疑库字段.........
    //0:查看范围是父问题解决前。1：查看范围为父问题解决前与阶段解决后
    private int qaType;
    //子问题数量
    private int childrenNum;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    //问题id
    private String questionId;

    private String hanConId;


    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    //用户id
    private String memberId;

    /**
     * Nothing here limits the value to the 0 and 1 described on the field.
     */
    public int getQaType() {
        return qaType;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    /**
     * Any int is accepted; only 0 and 1 carry the documented meanings.
     */
    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getQaDetailUrl() {
        return qaDetailUrl;
    }

    public void setQaDetailUrl(String qaDetailUrl) {
        this.qaDetailUrl = qaDetailUrl;
    }


    public String getHanConId() {
        return hanConId;
    }

    public void setHanConId(String hanConId) {
        this.hanConId = hanConId;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    /**
     * The current collected state, separate from the canCollect permission below.
     */
    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isCanClosely() {
        return canClosely;
    }

    public void setCanClosely(boolean canClosely) {
        this.canClosely = canClosely;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    private String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    /**
     * Kept independently of subjectId, and neither is derived from the other.
     */
    private String sSubjectId;

    /**
     * The accessor keeps the field's lowercase s, giving getsSubjectId; renaming either changes
     * the name callers use.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
    private String subjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    private String locationId;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    private String catalogId;

    public String getEbookId() {
        return ebookId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    private String ebookId;

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Returned as the stored raw string, with no parsing here.
     */
    public String getLocationParamsAndroid() {
        return locationParamsAndroid;
    }

    public void setLocationParamsAndroid(String locationParamsAndroid) {
        this.locationParamsAndroid = locationParamsAndroid;
    }

    private String locationParamsAndroid;
}

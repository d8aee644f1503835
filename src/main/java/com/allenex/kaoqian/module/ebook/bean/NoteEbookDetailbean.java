/*
 * Holds one note's full details: the author's profile and exams, the book and catalog it belongs
 * to, the selected text with its location string, the note text, publish time, and praise and
 * privacy state. Every field is private with a plain getter and setter, and no logic links one
 * field to another.
 */
package com.allenex.kaoqian.module.ebook.bean;

import java.util.List;

/**
 * 电子书笔记详情
 */
public class NoteEbookDetailbean {
    /**
     * A long here, while the request beans carry user ids as strings, so callers convert between
     * the two.
     */
    private long userId;
    private String nickName;
    private String headImageUrl;
    private String address;
    private String identity;
    /**
     * May be null; nothing here creates an empty list.
     */
    private List<ExamListBean> examList;
    private long bookId;
    private String bookName;
    private String bookImage;
    private String teacherName;
    private long catalogId;
    /**
     * Kept as an opaque string; this class does not parse it.
     */
    private String androidLocationParams;
    private String selectedContent;
    private String userNoteContent;
    /**
     * Stored as a string and never parsed here.
     */
    private String publishTime;
    /**
     * The count and the isPraise flag are set separately; nothing keeps them in step.
     */
    private int praiseCount;
    /**
     * An int rather than a boolean, so checks compare numbers.
     */
    private int isPraise;
    /**
     * An int here, while NoteInfo sends notePrivate as a string.
     */
    private int notePrivate;
    /**
     * Free text stored with the details; nothing in this class reads it.
     */
    private String message;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }
    public List<ExamListBean> getExamList() { return examList; }
    public void setExamList(List<ExamListBean> examList) { this.examList = examList; }
    public long getBookId() { return bookId; }
    public void setBookId(long bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getBookImage() { return bookImage; }
    public void setBookImage(String bookImage) { this.bookImage = bookImage; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public long getCatalogId() { return catalogId; }
    public void setCatalogId(long catalogId) { this.catalogId = catalogId; }
    public String getAndroidLocationParams() { return androidLocationParams; }
    public void setAndroidLocationParams(String androidLocationParams) { this.androidLocationParams = androidLocationParams; }
    public String getSelectedContent() { return selectedContent; }
    public void setSelectedContent(String selectedContent) { this.selectedContent = selectedContent; }
    public String getUserNoteContent() { return userNoteContent; }
    public void setUserNoteContent(String userNoteContent) { this.userNoteContent = userNoteContent; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public int getPraiseCount() { return praiseCount; }
    public void setPraiseCount(int praiseCount) { this.praiseCount = praiseCount; }
    public int getIsPraise() { return isPraise; }
    public void setIsPraise(int isPraise) { this.isPraise = isPraise; }
    /** 1: 仅自己可见 */
    public int getNotePrivate() { return notePrivate; }
    public void setNotePrivate(int notePrivate) { this.notePrivate = notePrivate; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    /**
     * Wraps one exam name for the author's exam list.
     */
    public static class ExamListBean {
        private String examName;

        public String getExamName() { return examName; }
        public void setExamName(String examName) { this.examName = examName; }
    }
}

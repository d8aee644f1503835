/*
 * Carries a note for two uses. It holds the fields sent when a note is added: book, catalog,
 * knowledge point, exam, subject, selected text, note text, location and privacy. It also holds
 * the paging fields used to fetch a book's notes. Every value except the page numbers is a string,
 * including ids and the privacy flag. Each field has a plain getter and setter with no checks.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 电子书笔记：添加笔记时提交的内容，以及取本书笔记列表的分页条件（noteId 为上一页最后一条）
 */
public class NoteInfo {
    /**
     * A string here, while NoteEbookDetailbean keeps userId as a long.
     */
    private String userId;
    private String bookId;
    private String bookName;
    private String bookImage;
    private String teacherName;
    private String catalogId;
    private String catalogName;
    /**
     * Knowledge-point id and name are set separately; nothing keeps them consistent.
     */
    private String knowledgeId;
    private String knowledgeName;
    /**
     * Exam and subject ids are strings, and they are null when unset.
     */
    private String examId;
    private String subjectId;
    /**
     * Same names as the fields in NoteEbookDetailbean and EbookNote rows.
     */
    private String selectedContent;
    private String userNoteContent;
    /**
     * The location string and locationType are set separately; nothing here ties one to the other.
     */
    private String androidLocationParams;
    private String locationType;
    /**
     * A string here but an int in NoteEbookDetailbean, so callers convert values between the two.
     */
    private String notePrivate;
    private String noteId;
    /**
     * Ints default to 0 when unset, while the string fields default to null.
     */
    private int pageNo;
    private int pageSize;
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getBookImage() { return bookImage; }
    public void setBookImage(String bookImage) { this.bookImage = bookImage; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public String getCatalogName() { return catalogName; }
    public void setCatalogName(String catalogName) { this.catalogName = catalogName; }
    public String getKnowledgeId() { return knowledgeId; }
    public void setKnowledgeId(String knowledgeId) { this.knowledgeId = knowledgeId; }
    public String getKnowledgeName() { return knowledgeName; }
    public void setKnowledgeName(String knowledgeName) { this.knowledgeName = knowledgeName; }
    public String getExamId() { return examId; }
    public void setExamId(String examId) { this.examId = examId; }
    public String getSubjectId() { return subjectId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public String getSelectedContent() { return selectedContent; }
    public void setSelectedContent(String selectedContent) { this.selectedContent = selectedContent; }
    public String getUserNoteContent() { return userNoteContent; }
    public void setUserNoteContent(String userNoteContent) { this.userNoteContent = userNoteContent; }
    public String getAndroidLocationParams() { return androidLocationParams; }
    public void setAndroidLocationParams(String androidLocationParams) { this.androidLocationParams = androidLocationParams; }
    public String getLocationType() { return locationType; }
    public void setLocationType(String locationType) { this.locationType = locationType; }
    public String getNotePrivate() { return notePrivate; }
    public void setNotePrivate(String notePrivate) { this.notePrivate = notePrivate; }
    public String getNoteId() { return noteId; }
    public void setNoteId(String noteId) { this.noteId = noteId; }
    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
}

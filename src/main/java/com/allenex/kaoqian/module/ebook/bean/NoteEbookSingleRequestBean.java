/*
 * Holds request parameters for one page of a single book's notes. Every field is fixed in the
 * constructor and read through getters.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 单本电子书笔记列表的请求参数（JSON串）
 */
public class NoteEbookSingleRequestBean {
    private String bookId;
    private String catalogId;
    /**
     * The last-seen note id is sent together with the page number; nothing here checks that the
     * two agree.
     */
    private String lastNoteId;
    /**
     * Page number and size are strings here, unlike the int paging fields of the other request
     * beans.
     */
    private String pageNo;
    private String pageSize;
    private String teacherId;
    private String userId;

    /**
     * All seven arguments are positional strings, so swapping two of them still compiles.
     */
    public NoteEbookSingleRequestBean(String bookId, String catalogId, String lastNoteId, String pageNo, String pageSize, String teacherId, String userId) {
        this.bookId = bookId;
        this.catalogId = catalogId;
        this.lastNoteId = lastNoteId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.teacherId = teacherId;
        this.userId = userId;
    }

    public String getBookId() { return bookId; }
    public String getCatalogId() { return catalogId; }
    public String getLastNoteId() { return lastNoteId; }
    public String getPageNo() { return pageNo; }
    public String getPageSize() { return pageSize; }
    public String getTeacherId() { return teacherId; }
    public String getUserId() { return userId; }
}

/*
 * Holds request parameters for one page of a note's comments. Every field is set once in the
 * constructor and read only through getters.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 笔记评论列表的请求参数（JSON串）
 */
public class NoteEbookCommentRequestBean {
    private String noteId;
    private int pageNo;
    private int pageSize;
    /**
     * The last-seen comment id is sent alongside the page number. Ids are strings, while the
     * paging numbers are ints.
     */
    private String lastCommentId;
    private String userId;

    public NoteEbookCommentRequestBean(String noteId, int pageNo, int pageSize, String lastCommentId, String userId) {
        this.noteId = noteId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.lastCommentId = lastCommentId;
        this.userId = userId;
    }

    public String getNoteId() { return noteId; }
    public int getPageNo() { return pageNo; }
    public int getPageSize() { return pageSize; }
    public String getLastCommentId() { return lastCommentId; }
    public String getUserId() { return userId; }
}

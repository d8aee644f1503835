/*
 * Holds request parameters for one page of a comment's replies. All fields but uncheckTime are
 * fixed in the constructor.
 */
package com.allenex.kaoqian.module.ebook.bean;

/**
 * 笔记评论回复列表的请求参数（JSON串）
 */
public class NoteEbookReplyRequestBean {
    private String lastReplyId;
    private int pageNo;
    private int pageSize;
    private String commentId;
    private String userId;
    /**
     * The only field not set by the constructor; it stays null until setUncheckTime sets it.
     */
    private String uncheckTime;

    /**
     * Argument order differs from NoteEbookCommentRequestBean: here the last-seen id comes first
     * and the parent comment id fourth.
     */
    public NoteEbookReplyRequestBean(String lastReplyId, int pageNo, int pageSize, String commentId, String userId) {
        this.lastReplyId = lastReplyId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.commentId = commentId;
        this.userId = userId;
    }

    public String getLastReplyId() { return lastReplyId; }
    public int getPageNo() { return pageNo; }
    public int getPageSize() { return pageSize; }
    public String getCommentId() { return commentId; }
    public String getUserId() { return userId; }
    public String getUncheckTime() { return uncheckTime; }
    public void setUncheckTime(String uncheckTime) { this.uncheckTime = uncheckTime; }
}

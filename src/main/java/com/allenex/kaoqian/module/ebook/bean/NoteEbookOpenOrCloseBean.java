/*
 * An expand-or-collapse list item placed after a comment's loaded replies, of item type 2 by
 * default. It holds the total reply count, the comment id, the id of the last loaded reply, a page
 * number and a reference back to the comment.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 收起或展开
 */

public class NoteEbookOpenOrCloseBean implements MultiItemEntity {

    private int itemType = 2;
    /**
     * replyMore is 0 on creation and becomes 1 or 2 only through setLastPage, so after that call
     * it always follows the last-page flag.
     */
    private int replyMore = 0;  //1 可展开  2已展开
    /**
     * pageNo starts at 1 and changes only through its setter; nothing in this class advances it.
     */
    private int pageNo = 1;
    private int count;
    private int commentId;

    private CommentListBean commentListBean;

    public NoteEbookOpenOrCloseBean(int count, int commentId,
                                    String maxReplyId) {
        this.count = count;
        this.commentId = commentId;
        // maxReplyId may be null: NoteEbookCommentBean passes null when a comment came with no
        // replies.
        this.replyId = maxReplyId;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private String replyId;
    private boolean isLastPage;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getReplyMore() {
        return replyMore;
    }

    public void setReplyMore(int replyMore) {
        this.replyMore = replyMore;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
        if (lastPage) {
            replyMore = 2;
        } else {
            replyMore = 1;
        }
    }

    public CommentListBean getCommentListBean() {
        return commentListBean;
    }

    public void setCommentListBean(CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

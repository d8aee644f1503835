/*
 * One reply under a note comment, as a list item of type 1 by default. It holds the replying
 * user's id, name and avatar, the user replied to, the text, publish time, praise count and praise
 * flag. It also keeps a reference to its parent comment and a defaultShow flag.
 * NoteEbookCommentBean sets both of those and may overwrite the name and avatar for the signed-in
 * user.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 回复数据
 */

public class NoteEbookReplyBean implements MultiItemEntity {
    private int itemType = 1;
    private int replyId;
    /**
     * replyUserId is an int while respondedUserId is a String. NoteEbookCommentBean appends "" to
     * replyUserId to compare it with the stored user id.
     */
    private int replyUserId;
    private String replyNickName;
    private String replyHeadImageUrl;
    private int replyType;
    private String respondedUserId;
    private String respondedUserNickName;
    private String userNoteContent;
    private String publishTime;
    private int replyPraiseNum;
    /**
     * Stored as an int rather than a boolean; this class defines no values for it.
     */
    private int replyPraise;// 回复是否点赞
    /**
     * Holds the parent CommentListBean object itself, not its id, so changes to that comment are
     * seen through every reply that refers to it.
     */
    private CommentListBean commentBean;

    /**
     * Starts false; NoteEbookCommentBean sets it to true for every reply it puts in its getList
     * result.
     */
    private boolean defaultShow;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(int replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    public String getReplyHeadImageUrl() {
        return replyHeadImageUrl;
    }

    public void setReplyHeadImageUrl(String replyHeadImageUrl) {
        this.replyHeadImageUrl = replyHeadImageUrl;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getRespondedUserId() {
        return respondedUserId;
    }

    public void setRespondedUserId(String respondedUserId) {
        this.respondedUserId = respondedUserId;
    }

    public String getRespondedUserNickName() {
        return respondedUserNickName;
    }

    public void setRespondedUserNickName(String respondedUserNickName) {
        this.respondedUserNickName = respondedUserNickName;
    }

    public String getUserNoteContent() {
        return userNoteContent;
    }

    public void setUserNoteContent(String userNoteContent) {
        this.userNoteContent = userNoteContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getReplyPraiseNum() {
        return replyPraiseNum;
    }

    public void setReplyPraiseNum(int replyPraiseNum) {
        this.replyPraiseNum = replyPraiseNum;
    }

    public int getReplyPraise() {
        return replyPraise;
    }

    public void setReplyPraise(int replyPraise) {
        this.replyPraise = replyPraise;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public CommentListBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentListBean commentBean) {
        this.commentBean = commentBean;
    }

    public boolean isDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(boolean defaultShow) {
        this.defaultShow = defaultShow;
    }
}

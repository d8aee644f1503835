/*
 * Private fields, each with a getter and setter, hold one comment's author, text, time and praise
 * state, its replies in replyList, and a loadMoreBean. getItemType always returns 0, so a
 * multi-type adapter gives every instance the same view type.
 */
package com.allenex.kaoqian.module.ebook.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 笔记的一条评论（列表中类型0），带它已展开的回复
 */
public class CommentListBean implements MultiItemEntity {
    private int commentId;
    private long userId;
    private String nickName;
    private String headImageUrl;
    private String commentContent;
    private String publishTime;
    private int praiseNum;
    private int isMyPraise;
    /**
     * count and showCount are plain ints, independent of replyList's size; a caller that changes
     * replyList must also set them for the numbers to match.
     */
    private int count;
    private List<NoteEbookReplyBean> replyList;
    private int showCount;
    private String uncheckTime;
    /**
     * Held by reference; the getter returns this same object, so changes made through it show up
     * in this comment.
     */
    private NoteEbookOpenOrCloseBean loadMoreBean;

    @Override
    public int getItemType() {
        // A constant, so no field value changes the view type.
        return 0;
    }

    public int getCommentId() { return commentId; }
    public void setCommentId(int commentId) { this.commentId = commentId; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
    public String getCommentContent() { return commentContent; }
    public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public int getPraiseNum() { return praiseNum; }
    public void setPraiseNum(int praiseNum) { this.praiseNum = praiseNum; }
    public int getIsMyPraise() { return isMyPraise; }
    public void setIsMyPraise(int isMyPraise) { this.isMyPraise = isMyPraise; }
    /** 回复总数 */
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<NoteEbookReplyBean> getReplyList() { return replyList; }
    /**
     * The list is stored as given, not copied, so later changes to the caller's list appear here.
     */
    public void setReplyList(List<NoteEbookReplyBean> replyList) { this.replyList = replyList; }
    /** 已展示的回复数 */
    public int getShowCount() { return showCount; }
    public void setShowCount(int showCount) { this.showCount = showCount; }
    public String getUncheckTime() { return uncheckTime; }
    public void setUncheckTime(String uncheckTime) { this.uncheckTime = uncheckTime; }
    public NoteEbookOpenOrCloseBean getLoadMoreBean() { return loadMoreBean; }
    public void setLoadMoreBean(NoteEbookOpenOrCloseBean loadMoreBean) { this.loadMoreBean = loadMoreBean; }
}

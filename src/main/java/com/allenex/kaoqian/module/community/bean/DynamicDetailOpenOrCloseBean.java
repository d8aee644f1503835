/*
 * Row that sits under a comment's inline replies to expand or collapse the rest.
 * DynamicDetailCommentListBean.getList builds it with the reply count, the comment id and the last
 * shown reply's time. It keeps paging state (pageNo from 1, isLastPage) and a link to its comment.
 */
package com.allenex.kaoqian.module.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/*
 *
 * 类描述：动态详情展开或收起 数据实体类
 */
public class DynamicDetailOpenOrCloseBean implements MultiItemEntity {
    /**
     * Item type 2 by default, next to 0 for comments and 1 for replies; setItemType can change it.
     */
    private int itemType = 2;
    private int replyMore = 0;//评论操作类型：1 展开 ， 2 收起，,0 待定
    private int pageNo = 1;//当前页数
    private int count;//回复条数
    private int commentId;//评论id
    private boolean isLastPage;//是否为最后一页
    private String publishTime;//最后一条回复的时间
    private DynamicDetailCommentListBean.CommentListBean commentListBean;//所属评论数据

    public DynamicDetailOpenOrCloseBean(int count, int commentId, String publishTime) {
        this.count = count;
        this.commentId = commentId;
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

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

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Also sets replyMore: the last page gives 2 and any other page gives 1, so replyMore stays 0
     * only until this is first called.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
        if(isLastPage){
            replyMore = 2;
        }else {
            replyMore = 1;
        }
    }

    public DynamicDetailCommentListBean.CommentListBean getCommentListBean() {
        return commentListBean;
    }

    public void setCommentListBean(DynamicDetailCommentListBean.CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}

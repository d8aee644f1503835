/*
 * Holds one page of replies to a comment: the page number and the reply list, both read and
 * written through plain accessors.
 */
package com.allenex.kaoqian.module.ebook.bean;

import java.util.List;

/**
 * 一页评论回复
 */
public class NoteEbookReplyListBean {
    private int pageNo;
    private List<NoteEbookReplyBean> replyList;

    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public List<NoteEbookReplyBean> getReplyList() { return replyList; }
    public void setReplyList(List<NoteEbookReplyBean> replyList) { this.replyList = replyList; }
}

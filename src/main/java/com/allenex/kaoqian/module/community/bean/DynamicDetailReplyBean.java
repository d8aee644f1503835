/*
 * Wraps one list of replies under a comment, each a DynamicDetailReplyListBean. It has no paging
 * fields, unlike MessageDetailListBean.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of replies under one comment.
 */
public class DynamicDetailReplyBean implements Serializable {
    private List<DynamicDetailReplyListBean> replyList;

    public List<DynamicDetailReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<DynamicDetailReplyListBean> replyList) {
        this.replyList = replyList;
    }
}

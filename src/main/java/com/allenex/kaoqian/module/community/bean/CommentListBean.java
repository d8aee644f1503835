/*
 * Holds whether a comment page is the last one, plus nested types for comments and their reply
 * lists.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments with their replies.
 */
public class CommentListBean implements Serializable {
    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Two classes are named CommentInfoBean: this top-level one has no members, while
     * ListBean.CommentInfoBean holds replyList, so refer to them by their full names.
     */
    public static class CommentInfoBean implements Serializable {
    }

    public static class ListBean implements Serializable {

        public static class CommentInfoBean implements Serializable {
            private List<ReplyListBean> replyList;

            public List<ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public static class ReplyListBean implements Serializable {
            }
        }
    }
}

/*
 * Holds one page of replies under a message, together with the paging figures total, pageNo,
 * pageSize and lastPage. It implements PageInterface, so generic paged-list code reads the rows
 * through getList, which returns the same list as getReplyList. Each row pairs a
 * DynamicDate.UserInfoBean author with a ReplyInfoBean that holds the reply's id, text and time.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the replies under a message; total is the whole count.
 */
public class MessageDetailListBean implements PageInterface<MessageDetailListBean.ReplyListBean> {
    /**
     * This is the count across all pages, not the size of this page. For example, with pageSize 20
     * and total 45, pages filled in order hold 20, 20 and 5 rows.
     */
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * This flag is false until set, so a page whose answer leaves it unset looks as if more pages
     * follow.
     */
    private boolean lastPage;
    private List<ReplyListBean> replyList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    /**
     * Required by PageInterface, this returns the very list object held in replyList. Changes made
     * through it show in getReplyList, and it is null when replyList was never set.
     */
    @Override public List<ReplyListBean> getList() { return replyList; }

    public static class ReplyListBean implements Serializable {
        /**
         * The author uses the database entity's DynamicDate.UserInfoBean type, not this package's
         * UserInfoBean.
         */
        private DynamicDate.UserInfoBean userInfo;
        private ReplyInfoBean replyInfo;

        public DynamicDate.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(DynamicDate.UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public ReplyInfoBean getReplyInfo() {
            return replyInfo;
        }

        public void setReplyInfo(ReplyInfoBean replyInfo) {
            this.replyInfo = replyInfo;
        }

        public static class ReplyInfoBean implements Serializable {
            /**
             * The replyId is a String, in line with the String ids of the detail beans.
             */
            private String replyId;
            private String content;
            private String publishTime;

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }
    }
}

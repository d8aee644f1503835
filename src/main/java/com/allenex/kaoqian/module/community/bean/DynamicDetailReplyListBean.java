/*
 * One reply row under a comment, with item type 1 in the flat list built by
 * DynamicDetailCommentListBean.getList. It holds the reply's author, its ReplyInfoBean content, a
 * flag for replies shown by default, and a link back to the owning comment that getList fills in.
 */
package com.allenex.kaoqian.module.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/*
 *
 * 类描述：动态详情回复
 */
public class DynamicDetailReplyListBean implements MultiItemEntity {

    /**
     * getList sets this to true for replies that arrived inside the comment; otherwise it stays
     * false.
     */
    private boolean defaultShow;/*默认显示*/

    /**
     * getList may overwrite this user's nickname and avatar when the author is the current user.
     */
    private UserInfoBean userInfo;
    private ReplyInfoBean replyInfo;
    /**
     * Back-link to the parent comment; null until getList or a caller sets it.
     */
    private DynamicDetailCommentListBean.CommentListBean commentListBean;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public ReplyInfoBean getReplyInfo() {
        return replyInfo;
    }

    public void setReplyInfo(ReplyInfoBean replyInfo) {
        this.replyInfo = replyInfo;
    }

    public DynamicDetailCommentListBean.CommentListBean getCommentListBean() {
        return commentListBean;
    }

    public void setCommentListBean(DynamicDetailCommentListBean.CommentListBean commentListBean) {
        this.commentListBean = commentListBean;
    }

    public boolean isDefaultShow() {
        return defaultShow;
    }

    public void setDefaultShow(boolean defaultShow) {
        this.defaultShow = defaultShow;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Reply content and counters: ids and the reply target are ints, while times are Strings.
     */
    public static class ReplyInfoBean {
        private int replyId;
        private int replyType;
        private int replyToUser;
        private String replyToNickName;
        private int isPraise;
        private String content;
        /**
         * getList takes this value from the last inline reply to seed the open/close row's time.
         */
        private String publishTime;
        private int isGood;
        private int praiseCount;

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getReplyToUser() {
            return replyToUser;
        }

        public void setReplyToUser(int replyToUser) {
            this.replyToUser = replyToUser;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public String getReplyToNickName() {
            return replyToNickName;
        }

        public void setReplyToNickName(String replyToNickName) {
            this.replyToNickName = replyToNickName;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }
    }
}

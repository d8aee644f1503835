/*
 * Holds the server's answer after a reply is posted: the reply's author as this package's
 * UserInfoBean and the reply itself as a nested DynamicBean. It has only getters and setters, and
 * every nested type is Serializable.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * Answer of posting a reply.
 */
public class DynamicDetailReplyAddBean implements Serializable {
    private UserInfoBean userInfo;
    private DynamicBean dynamic;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * This has the same comment fields as DynamicDetailCommentAddBean.DynamicBean plus reply
     * fields. The two types are unrelated, though, so neither can stand in for the other.
     */
    public static class DynamicBean implements Serializable {
        private int dynamicId;
        private String content;
        private String publishTime;
        /**
         * The reply kind is kept as the raw int received; nothing in this class maps its values.
         */
        private int replyType;
        /**
         * Being a primitive int, this reads 0 until it is set.
         */
        private int praiseCount;
        /**
         * replyToNickName and replyToUser name the user this reply answers. replyToUser is an int,
         * while UserInfoBean.userId is a String, so comparing them needs a conversion.
         */
        private String replyToNickName;
        private int replyToUser;

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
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

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getReplyToNickName() {
            return replyToNickName;
        }

        public void setReplyToNickName(String replyToNickName) {
            this.replyToNickName = replyToNickName;
        }

        public int getReplyToUser() {
            return replyToUser;
        }

        public void setReplyToUser(int replyToUser) {
            this.replyToUser = replyToUser;
        }
    }
}

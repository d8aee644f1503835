/*
 * Holds the header of a message detail screen: the author as DynamicDate.UserInfoBean and the
 * referenced comment or reply in a nested DynamicBean. Besides content and time, the nested bean
 * carries a message text, a click action with its type, the id and name of the user replied to,
 * and an isLock flag. These are stored as received strings and ints. The class is plain
 * Serializable data with no logic.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.db.entity.community.DynamicDate;
import java.io.Serializable;

/**
 * Head of a message detail screen: the author and the comment or reply the message points at.
 */
public class MessageDetailsBean implements Serializable {
    private DynamicDate.UserInfoBean userInfo;
    private DynamicBean dynamic;

    public DynamicDate.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DynamicDate.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * This nested bean has no dynamicId, so the header alone does not say which post it belongs
     * to.
     */
    public static class DynamicBean implements Serializable {
        private String content;
        private String publishTime;
        /**
         * The message text is stored apart from content, and the class reads neither.
         */
        private String message;
        /**
         * clickAction and clickActionType are kept as raw strings; this class does not interpret
         * them.
         */
        private String clickAction;
        private String clickActionType;
        /**
         * replyUserId is a String, unlike replyToUser in DynamicDetailReplyAddBean, which is an
         * int.
         */
        private String replyUserId;
        private String replyUserName;
        /**
         * isLock is an int flag that reads 0 until set.
         */
        private int isLock;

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getClickAction() {
            return clickAction;
        }

        public void setClickAction(String clickAction) {
            this.clickAction = clickAction;
        }

        public String getClickActionType() {
            return clickActionType;
        }

        public void setClickActionType(String clickActionType) {
            this.clickActionType = clickActionType;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }
    }
}

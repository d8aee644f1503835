/*
 * Holds the server's answer after a comment is posted. The new comment arrives in the nested
 * DynamicBean, and its author arrives in this package's UserInfoBean. The class has only fields
 * with getters and setters. Each field type is Serializable, so the whole object can go through
 * Java serialization.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * Answer of posting a comment.
 */
public class DynamicDetailCommentAddBean implements Serializable {
    /**
     * This is the new comment; its dynamicId is an int, while DynamicDetailsBean keeps the post id
     * as a String.
     */
    private DynamicBean dynamic;
    private UserInfoBean userInfo;

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This nested type is unrelated to the DynamicBean types of the other beans here, even though
     * they share the name.
     */
    public static class DynamicBean implements Serializable {
        private int dynamicId;
        private String content;
        private String publishTime;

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
    }
}

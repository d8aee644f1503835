/*
 * Holds the data of a post's detail screen: the author in the nested UserInfoBean and the post in
 * the nested DynamicBean, which lists its pictures as PicUrlListBean entries. The nested
 * UserInfoBean adds role, address, identity and an exam list to the package-level author bean. The
 * exam entries use the element type of the database entity DynamicDate, so the detail and stored
 * feed entries share one exam shape. Everything is plain fields with getters and setters, and all
 * of it is Serializable.
 */
package com.allenex.kaoqian.module.community.bean;

import com.allenex.lib.db.entity.community.DynamicDate;

import java.io.Serializable;
import java.util.List;

/**
 * Post detail: the author, the post and its pictures.
 */
public class DynamicDetailsBean implements Serializable {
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
     * This nested class hides the top-level UserInfoBean of the same package inside
     * DynamicDetailsBean. Code in this file that writes UserInfoBean means this type, and other
     * files must qualify it as DynamicDetailsBean.UserInfoBean.
     */
    public static class UserInfoBean implements Serializable {
        /**
         * Here userId is a String, like in the package-level UserInfoBean.
         */
        private String userId;
        private String nickName;
        private String headImageUrl;
        private String userRole;
        private String address;
        private String identity;
        /**
         * The list is typed with DynamicDate.UserInfoBean.ExamListBean, not this package's
         * ExamListBean, so the two exam types cannot be mixed in one list.
         */
        private List<DynamicDate.UserInfoBean.ExamListBean> examList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public List<DynamicDate.UserInfoBean.ExamListBean> getExamList() {
            return examList;
        }

        public void setExamList(List<DynamicDate.UserInfoBean.ExamListBean> examList) {
            this.examList = examList;
        }
    }

    /**
     * This also hides the name DynamicBean. Its dynamicId is a String, while the comment and reply
     * answer beans hold an int id.
     */
    public static class DynamicBean implements Serializable {
        private String dynamicId;
        private String content;
        /**
         * isLock, isPraise and isGood are int flags rather than booleans. Like praiseCount, they
         * read 0 until set.
         */
        private int isLock;
        private String message;
        private int praiseCount;
        private int isPraise;
        /**
         * Each entry pairs a full-size URL with a small URL. The list is null until set, so
         * callers must check it before iterating.
         */
        private List<PicUrlListBean> picUrlList;
        private int isGood;
        private String topicName;
        private String typeName;
        /**
         * topicId is a String as well, so matching it against an int id from another bean needs a
         * conversion.
         */
        private String topicId;
        /**
         * The publish time is kept as the text received; nothing here parses it.
         */
        private String publishTime;
        /**
         * The class is static, so picture entries can be built without an enclosing DynamicBean.
         */
        public static class PicUrlListBean implements Serializable {
            private String originalUrl;
            private String smallUrl;

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }

            public String getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
            }
        }

        public String getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(String dynamicId) {
            this.dynamicId = dynamicId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public List<PicUrlListBean> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlListBean> picUrlList) {
            this.picUrlList = picUrlList;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }
}

/*
 * Builds a nested, serializable tree for one feed entry. The top level points to an author bean
 * (which holds a list of exam beans), two post-bean fields and a list of topics, and the post bean
 * in turn holds a list of picture beans. Every class shown implements Serializable and declares no
 * serialVersionUID, so Java computes one from each class's shape; adding, removing or retyping a
 * field makes previously serialized copies fail to load with InvalidClassException. All getters
 * return the stored objects and lists themselves, so edits made through them change the entry.
 */
package com.allenex.lib.db.entity.community;

import java.io.Serializable;
import java.util.List;

/**
 * One dynamic (post) of the community lists, as the server sends it and as DynamicListDao stores it: the author (userInfo), the post (dynamic), and for the hot-topic row of the feed the topics (hotTopicListBeans). type tells the row kind.
 */
public class DynamicDate implements Serializable {
    /**
     * type reads 0 when unset, so a row whose type was never assigned looks the same as one sent
     * with 0.
     */
    private int type;
    /**
     * This top-level dynamicId is kept apart from DynamicBean's own dynamicId; nothing here copies
     * one to the other, so the two can differ.
     */
    private String dynamicId;
    private UserInfoBean userInfo;
    /**
     * dynamic and dynamicInfo share the type DynamicBean but are independent fields; either, both
     * or neither may be set, so readers check each for null.
     */
    private DynamicBean dynamic;
    private DynamicBean dynamicInfo;
    /**
     * The topic list stays null until set. HotTopic is declared elsewhere, and unless it is
     * Serializable, writing an entry whose list holds topics throws NotSerializableException.
     */
    private List<HotTopic> hotTopicListBeans;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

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

    public DynamicBean getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public List<HotTopic> getHotTopicListBeans() {
        return hotTopicListBeans;
    }

    public void setHotTopicListBeans(List<HotTopic> hotTopicListBeans) {
        this.hotTopicListBeans = hotTopicListBeans;
    }

    /**
     * Describes the entry's author. Its counts and follow flags are plain values copied in by
     * setters, and nothing here recounts them, so a follow or praise changes them only when code
     * calls the matching setter.
     */
    public static class UserInfoBean implements Serializable {
        private String userId;
        private String nickName;
        private String headImageUrl;
        private String address;
        private String identity;
        private String userRole;
        private String gender;
        private String doType;
        /**
         * blackStatus, doType, gender and userRole are Strings with no fixed set of values in this
         * class.
         */
        private String blackStatus;
        /**
         * isBlueV and isFollow are ints, not booleans, and read 0 when unset; followStatus is a
         * separate int that setIsFollow never touches.
         */
        private int isBlueV;
        private int isFollow;
        private int followStatus;
        /**
         * fansNum, followNum and praiseNum are int counts, so adding 1 to Integer.MAX_VALUE in one
         * of them wraps to a negative number.
         */
        private int fansNum;
        private int followNum;
        private int praiseNum;
        /**
         * The author's exams, null until set and returned as the stored list.
         */
        private List<ExamListBean> examList;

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

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getDoType() {
            return doType;
        }

        public void setDoType(String doType) {
            this.doType = doType;
        }

        public String getBlackStatus() {
            return blackStatus;
        }

        public void setBlackStatus(String blackStatus) {
            this.blackStatus = blackStatus;
        }

        public int getIsBlueV() {
            return isBlueV;
        }

        public void setIsBlueV(int isBlueV) {
            this.isBlueV = isBlueV;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public int getFansNum() {
            return fansNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public List<ExamListBean> getExamList() {
            return examList;
        }

        public void setExamList(List<ExamListBean> examList) {
            this.examList = examList;
        }

        /**
         * Pairs an exam id with its name; both are Strings and may be null.
         */
        public static class ExamListBean implements Serializable {
            private String examId;
            private String examName;

            public String getExamId() {
                return examId;
            }

            public void setExamId(String examId) {
                this.examId = examId;
            }

            public String getExamName() {
                return examName;
            }

            public void setExamName(String examName) {
                this.examName = examName;
            }
        }
    }

    /**
     * Holds the post itself: text, topic and type, times as Strings, flags and counts as ints, and
     * its pictures.
     */
    public static class DynamicBean implements Serializable {
        private String dynamicId;
        private String content;
        private String topicId;
        private String topicName;
        private String typeId;
        private String typeName;
        /**
         * publishTime and praiseTime are kept as Strings, so ordering posts by time needs parsing;
         * compared as text, the order depends on whatever format was stored.
         */
        private String publishTime;
        private String praiseTime;
        private String seat;
        private String message;
        /**
         * clickAction and clickActionType are two plain Strings that this class neither reads nor
         * acts on.
         */
        private String clickAction;
        private String clickActionType;
        /**
         * isGood, isLock and isPraise are int flags that read 0 when unset. Recording a praise
         * here means setting isPraise and praiseCount separately, since neither setter updates the
         * other.
         */
        private int isGood;
        private int isLock;
        private int isPraise;
        private int praiseCount;
        private int commentsCount;
        /**
         * The post's pictures, null until set; the getter returns the stored list, so a post never
         * given pictures yields null rather than an empty list.
         */
        private List<PicUrlListBean> picUrlList;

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

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getPraiseTime() {
            return praiseTime;
        }

        public void setPraiseTime(String praiseTime) {
            this.praiseTime = praiseTime;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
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

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public void setCommentsCount(int commentsCount) {
            this.commentsCount = commentsCount;
        }

        public List<PicUrlListBean> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlListBean> picUrlList) {
            this.picUrlList = picUrlList;
        }

        /**
         * Three URLs for one picture, each set on its own. None is derived from another, so any of
         * them may be null while the others are filled.
         */
        public static class PicUrlListBean implements Serializable {
            private String originalUrl;
            private String smallUrl;
            private String bigUrl;

            public String getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(String smallUrl) {
                this.smallUrl = smallUrl;
            }

            public String getBigUrl() {
                return bigUrl;
            }

            public void setBigUrl(String bigUrl) {
                this.bigUrl = bigUrl;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }
        }
    }
}

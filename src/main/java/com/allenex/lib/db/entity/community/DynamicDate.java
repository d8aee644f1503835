package com.allenex.lib.db.entity.community;

import java.util.List;

/**
 * A community feed item as stored in the DynamicDate table (primary key type + dynamic_id). The
 * nested beans are kept as JSON text through the converters of com.allenex.lib.db.converter.
 */
public class DynamicDate {
    private int type;
    private String dynamicId;
    private UserInfoBean userInfo;
    private DynamicBean dynamic;
    private DynamicBean dynamicInfo;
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

    public static class UserInfoBean {
        private String userId;
        private String nickName;
        private String headImageUrl;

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
    }

    public static class DynamicBean {
        private String dynamicId;
        private String content;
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

        public List<PicUrlListBean> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlListBean> picUrlList) {
            this.picUrlList = picUrlList;
        }

        public static class PicUrlListBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

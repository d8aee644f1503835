package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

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

    public static class UserInfoBean implements Serializable {
    }

    public static class DynamicBean implements Serializable {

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
    }
}

package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * Answer of posting a comment.
 */
public class DynamicDetailCommentAddBean implements Serializable {
    private String dynamic;
    private String userInfo;

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}

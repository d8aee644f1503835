package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * Answer of posting a reply.
 */
public class DynamicDetailReplyAddBean implements Serializable {
    private String userInfo;
    private String dynamic;

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
}

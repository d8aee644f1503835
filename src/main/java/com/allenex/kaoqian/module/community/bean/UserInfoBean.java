/*
 * Holds the minimal author data that the comment and reply answer beans share: nickname, a String
 * user id and an avatar URL. Inside DynamicDetailsBean, a nested class with the same name hides
 * this one, so code there must qualify it.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * Author of a comment or reply on a post.
 */
public class UserInfoBean implements Serializable {
    private String nickName;
    private String userId;
    private String headImageUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}

/*
 * Describes one user row in a follow or fans list: avatar, verified mark, nickname, counts, follow
 * status, id and update time. All are plain Serializable fields with getters and setters.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

/**
 * One user in a follow or fans list.
 */
public class FollowedBean implements Serializable {
    private String headImageUrl;
    /**
     * isBlueV and followStatus are int codes whose meanings are not defined in this class; both
     * read 0 until set.
     */
    private int isBlueV;
    private String nickName;
    /**
     * fansNum and dynamicNum are Strings, not ints. They can be shown as they are but must be
     * parsed before any arithmetic, and parsing fails on non-digit text.
     */
    private String fansNum;
    private String dynamicNum;
    private int followStatus;
    private String userId;
    /**
     * The update date is kept as the text received.
     */
    private String updateDate;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getIsBlueV() {
        return isBlueV;
    }

    public void setIsBlueV(int isBlueV) {
        this.isBlueV = isBlueV;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(String dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}

/*
 * Holds a nickname and a middle-size avatar address as two plain fields with getters and setters;
 * it implements Serializable and checks neither value.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;

/**
 * The signed-in user's nickname and avatar.
 */
public class UserNickInfo implements Serializable {
    private String nickName;
    private String avatarMiddle;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }
}

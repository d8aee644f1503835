/*
 * Avatar and nickname from the profile request; LoginPresenter copies both into CommunicationSp
 * after login.
 */
package com.allenex.kaoqian.module.login.bean;

import java.io.Serializable;

public class UserInfosBean implements Serializable {
    private String avatarMiddle;
    private String nickName;

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

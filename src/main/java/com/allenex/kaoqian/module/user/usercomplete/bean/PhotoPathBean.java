/*
 * Serializable holder of three avatar addresses, big, middle and small, each a separate string.
 */
package com.allenex.kaoqian.module.user.usercomplete.bean;

import java.io.Serializable;

/**
 * The three sizes of an uploaded avatar.
 */
public class PhotoPathBean implements Serializable {
    /**
     * The three are set independently, and any of them may still be null.
     */
    private String avatarBig;
    private String avatarMiddle;
    private String avatarSmall;

    public String getAvatarBig() {
        return avatarBig;
    }

    public void setAvatarBig(String avatarBig) {
        this.avatarBig = avatarBig;
    }

    public String getAvatarMiddle() {
        return avatarMiddle;
    }

    public void setAvatarMiddle(String avatarMiddle) {
        this.avatarMiddle = avatarMiddle;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }
}

/*
 * Holds a live-room user's name, avatar, id and identity, with equality defined by UserId. equals
 * is true for another LiveUserNew with an equal UserId, and hashCode comes from UserId (0 when
 * null). Hashed collections therefore keep one entry per user id.
 */
package com.galratix.kaoqian.imsdk.model;

public class LiveUserNew {
    private String NickName;
    private String Avatar;
    private String UserId;
    private int Identity;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LiveUserNew) {
            LiveUserNew liveUserNew = (LiveUserNew) obj;
            return this.UserId.equals(liveUserNew.getUserId());
        } else {
            // Objects of other types fall back to identity comparison.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return UserId == null ? 0 : UserId.hashCode();
    }
}

/*
 * Plain serializable holder of a user's id, name, contact details, access token, avatar address
 * and union id; for third-party login LoginPresenter fills it by parsing JSON text with fastjson,
 * which uses these setters.
 */
package com.allenex.kaoqian.module.login.bean;

import java.io.Serializable;

/**
 * The user returned by sign-in, registration and account binding.
 */
public class LoginUserBean implements Serializable {
    /**
     * The id LoginPresenter uses for the status lookup, the profile fetch and the success
     * analytics event.
     */
    private String id;
    private String username;
    private String email;
    /**
     * Passed to the view together with the id when the account is locked.
     */
    private String mobilePhone;
    private String accessToken;
    private String avatarImageUrl;
    private String unionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}

/*
 * Holds a user's id and username as plain serializable fields with getters and setters, checking
 * neither value.
 */
package com.allenex.kaoqian.module.login.bean;

import java.io.Serializable;

public class GetBackPwUserInfoBean implements Serializable {
    private String id;
    private String username;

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
}

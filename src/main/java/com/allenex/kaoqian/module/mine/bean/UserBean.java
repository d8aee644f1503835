/*
 * Holds only the user's access token string, Serializable so it can be stored or passed whole.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String accessToken;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}

/*
 * Serializable holder of one recent sign-in device: its model, the area and date of the last
 * sign-in, and a unique id, all kept as strings.
 */
package com.allenex.kaoqian.module.user.bean;

import java.io.Serializable;

/**
 * One device the account signed in on recently.
 */
public class RecentLoginDevicesBean implements Serializable {
    private String model;
    private String lastLoginArea;
    /**
     * The date is kept as a string, so any parsing or formatting is up to the caller.
     */
    private String lastLoginDate;
    private String uniqueId;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLastLoginArea() {
        return lastLoginArea;
    }

    public void setLastLoginArea(String lastLoginArea) {
        this.lastLoginArea = lastLoginArea;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}

/*
 * Carries one activity entry, a numeric id with a name and a type display name, as plain getters
 * and setters.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    /**
     * id is a primitive long, so an unset id reads as 0.
     */
    private long id;
    private String activityName;
    private String activityTypeDicName;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }
    public String getActivityTypeDicName() { return activityTypeDicName; }
    public void setActivityTypeDicName(String activityTypeDicName) { this.activityTypeDicName = activityTypeDicName; }
}

package com.allenex.data.model.mall;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    private String activityName;
    private String activityType;
    private String activityTypeDicName;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }

    public String getActivityType() { return activityType; }
    public void setActivityType(String activityType) { this.activityType = activityType; }

    public String getActivityTypeDicName() { return activityTypeDicName; }
    public void setActivityTypeDicName(String activityTypeDicName) { this.activityTypeDicName = activityTypeDicName; }
}

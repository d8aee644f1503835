/*
 * Describes an activity by id, name, an int type code and that type's display name; the code and
 * the name are stored separately, so nothing keeps them in agreement.
 */
package com.allenex.data.model.mall;

import java.io.Serializable;

public class ActivityBean implements Serializable {
    private String activityName;
    private int activityType;
    private String activityTypeDicName;

    public String getActivityName() { return activityName; }
    public void setActivityName(String activityName) { this.activityName = activityName; }

    public int getActivityType() { return activityType; }
    public void setActivityType(int activityType) { this.activityType = activityType; }

    public String getActivityTypeDicName() { return activityTypeDicName; }
    public void setActivityTypeDicName(String activityTypeDicName) { this.activityTypeDicName = activityTypeDicName; }

    /**
     * Placed after the other accessors, but its position does not change how it is stored or
     * accessed.
     */
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}

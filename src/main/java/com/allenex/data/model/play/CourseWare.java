/*
 * A named item with an id and a start and end time, all held as Strings, so ordering or comparing
 * the times needs parsing by the reader; nothing here requires the end to follow the start.
 */
package com.allenex.data.model.play;

import java.io.Serializable;

public class CourseWare implements Serializable {
    private String endTime;
    private String id;
    private String name;
    private String startTime;

    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}

/*
 * Describes one timed configuration entry: start and end times kept as strings, an int eventType,
 * an event message, a tip message and a CourseConfigVoBean config. Nothing parses or compares
 * startTime and endTime, so their order is up to whoever fills them.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class CourseTimeConfigVoBean {

    private String startTime;
    private String endTime;
    private CourseEventMsgVoBean eventMsg;
    /**
     * eventType is stored as given; no check ties it to whether eventMsg, tipMsg or config is set.
     */
    private int eventType;
    private CourseTipMsgVoBean tipMsg;
    private CourseConfigVoBean config;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public CourseEventMsgVoBean getEventMsg() {
        return eventMsg;
    }

    public void setEventMsg(CourseEventMsgVoBean eventMsg) {
        this.eventMsg = eventMsg;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public CourseTipMsgVoBean getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(CourseTipMsgVoBean tipMsg) {
        this.tipMsg = tipMsg;
    }

    public CourseConfigVoBean getConfig() {
        return config;
    }

    public void setConfig(CourseConfigVoBean config) {
        this.config = config;
    }
}

/*
 * Carries one learning-session record for a lecture. It holds course, lecture, plan and room ids,
 * start and end times and several durations as longs, and creation, update and user-extension
 * values as strings. It only stores and returns values: long fields start at 0 and strings at
 * null. No relation between the time fields is checked here, so endTime can be set below startTime
 * and a played duration can exceed totalTime.
 */
package com.allenex.lib.db.entity;

public class EasyLearnCourseRecord {
    private String courseId;
    private String lectureId;
    private String planId;
    private String roomId;
    /**
     * Kept as a String, while startTime and endTime are longs, so comparing the two kinds of time
     * needs a parse first.
     */
    private String createdTime;
    private long startTime; //开始学习课程时间
    private long endTime;
    private long totalTime; //讲课的总时长
    private long playedDuration;
    /**
     * A separate long from playedDuration; this class neither adds one to the other nor keeps them
     * in step.
     */
    private long totalPlayedDuration;
    private String lastUpdateTime;//最后更新时间
    /**
     * The accessors getUser_extend_id and setUser_extend_id keep the field's underscore name as it
     * stands.
     */
    private String user_extend_id;
    private String planUserExtendId; //学习计划用户扩展id
    private String planType;

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getPlanUserExtendId() {
        return planUserExtendId;
    }

    public void setPlanUserExtendId(String planUserExtendId) {
        this.planUserExtendId = planUserExtendId;
    }

    public String getUser_extend_id() {
        return user_extend_id;
    }

    public void setUser_extend_id(String user_extend_id) {
        this.user_extend_id = user_extend_id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getPlayedDuration() {
        return playedDuration;
    }

    public void setPlayedDuration(long playedDuration) {
        this.playedDuration = playedDuration;
    }

    public long getTotalPlayedDuration() {
        return totalPlayedDuration;
    }

    public void setTotalPlayedDuration(long totalPlayedDuration) {
        this.totalPlayedDuration = totalPlayedDuration;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}

/*
 * Carries one live-review play record: user, channel, course and lecture ids, two status strings,
 * start and end times, play duration and play date. Each getter has a fastjson @JSONField naming
 * its key, so serializing the bean writes capitalized keys such as UserId and PlayDuration.
 * Without the annotation, fastjson would write the names it derives from the getters, such as
 * userId.
 */
package com.allenex.lib.player.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveReviewUploadBean {
    /**
     * The fields are capitalized to match those keys. The setters assign from lower-case
     * parameters without using this, which works because Java treats names that differ only in
     * case as different.
     */
    private String UserId;
    private int ChannelId;
    private String CourseId;
    private String LectureId;
    private String LiveStatus;
    private String UserStatus;
    /**
     * Times, duration and date are ints. Any left unset are still written, as 0.
     */
    private int StartTime;
    private int EndTime;
    private int PlayDuration;
    private int PlayDate;

    /**
     * Removing an annotation like this one changes the written key to its lower-case form. The
     * setters carry no annotation, so this code pins only the names used when writing.
     */
    @JSONField(name = "UserId")
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "ChannelId")
    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    @JSONField(name = "CourseId")
    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    @JSONField(name = "LectureId")
    public String getLectureId() {
        return LectureId;
    }

    public void setLectureId(String lectureId) {
        LectureId = lectureId;
    }

    @JSONField(name = "LiveStatus")
    public String getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        LiveStatus = liveStatus;
    }

    @JSONField(name = "UserStatus")
    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    @JSONField(name = "StartTime")
    public int getStartTime() {
        return StartTime;
    }

    public void setStartTime(int startTime) {
        StartTime = startTime;
    }

    @JSONField(name = "EndTime")
    public int getEndTime() {
        return EndTime;
    }

    public void setEndTime(int endTime) {
        EndTime = endTime;
    }

    @JSONField(name = "PlayDuration")
    public int getPlayDuration() {
        return PlayDuration;
    }

    public void setPlayDuration(int playDuration) {
        PlayDuration = playDuration;
    }

    @JSONField(name = "PlayDate")
    public int getPlayDate() {
        return PlayDate;
    }

    public void setPlayDate(int playDate) {
        PlayDate = playDate;
    }
}

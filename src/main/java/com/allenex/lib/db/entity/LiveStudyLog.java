/*
 * Holds one log record with user, course, lecture, channel and playback fields that fastjson
 * serializes. Most getters carry @JSONField with a capitalized name, so their properties are
 * written under keys such as UserStatus instead of fastjson's default lowerCamel userStatus. The
 * unannotated getters (id, other, otherOne, otherTwo, otherThree, createTime) keep the default
 * names.
 */
package com.allenex.lib.db.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class LiveStudyLog {
    /**
     * These fields start with a capital letter, matching their JSON keys. The setters assign them
     * without this. because the lowercase parameter names do not shadow them.
     */
    private String UserStatus;
    private String CourseId;
    private String LectureId;
    private String Action;
    /**
     * id is an int and ChannelId a long, so both default to 0 rather than null when unset.
     */
    private int id;
    private long PlayDuration;// 播放时长
    private String LiveStatus;
    /**
     * PlayDate is a primitive long, unlike the String createTime. The two are set separately and
     * neither is derived from the other.
     */
    private long PlayDate;
    private String other;
    private String otherOne;
    private String otherTwo;
    private String otherThree;
    private String UserId;
    private long ChannelId;
    private String createTime;

    /**
     * The annotation sits on the getter, so it sets the name used when serializing; the setter
     * below has no annotation.
     */
    @JSONField(name = "UserStatus")
    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    @JSONField(name = "CourseId") public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    @JSONField(name = "LectureId") public String getLectureId() {
        return LectureId;
    }

    public void setLectureId(String lectureId) {
        LectureId = lectureId;
    }

    @JSONField(name = "Action") public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @JSONField(name = "PlayDuration") public long getPlayDuration() {
        return PlayDuration;
    }

    public void setPlayDuration(long playDuration) {
        PlayDuration = playDuration;
    }

    @JSONField(name = "LiveStatus") public String getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        LiveStatus = liveStatus;
    }

    @JSONField(name = "PlayDate") public long getPlayDate() {
        return PlayDate;
    }

    public void setPlayDate(long playDate) {
        PlayDate = playDate;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getOtherOne() {
        return otherOne;
    }

    public void setOtherOne(String otherOne) {
        this.otherOne = otherOne;
    }

    public String getOtherTwo() {
        return otherTwo;
    }

    public void setOtherTwo(String otherTwo) {
        this.otherTwo = otherTwo;
    }

    public String getOtherThree() {
        return otherThree;
    }

    public void setOtherThree(String otherThree) {
        this.otherThree = otherThree;
    }

    @JSONField(name = "UserId") public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    @JSONField(name = "ChannelId") public long getChannelId() {
        return ChannelId;
    }

    public void setChannelId(long channelId) {
        ChannelId = channelId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

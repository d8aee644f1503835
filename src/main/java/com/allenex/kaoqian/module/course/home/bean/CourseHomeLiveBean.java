/*
 * Carries one live session entry as get/set data with no logic. Ids and the vmsLiveType code are
 * ints, while names, the lecturer picture and the start and end times are unparsed strings. Unlike
 * the course beans it implements no adapter interface, so it supplies no view type of its own.
 */
package com.allenex.kaoqian.module.course.home.bean;

public class CourseHomeLiveBean {
    private int liveNumberId;
    private String lecturerName;
    private String liveNumberName;
    private String startTime;
    /**
     * An int code passed through unchanged; this class gives its values no meaning and checks no
     * range.
     */
    private int vmsLiveType;
    /**
     * Kept as text like startTime, so any ordering or comparison of the two needs parsing by the
     * caller, since nothing here does it.
     */
    private String endTime;
    private String lecturerPic;
    private int liveCourseId;
    private int channelId;

    public int getLiveNumberId() {
        return liveNumberId;
    }

    public void setLiveNumberId(int liveNumberId) {
        this.liveNumberId = liveNumberId;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public String getLiveNumberName() {
        return liveNumberName;
    }

    public void setLiveNumberName(String liveNumberName) {
        this.liveNumberName = liveNumberName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getVmsLiveType() {
        return vmsLiveType;
    }

    public void setVmsLiveType(int vmsLiveType) {
        this.vmsLiveType = vmsLiveType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLecturerPic() {
        return lecturerPic;
    }

    public void setLecturerPic(String lecturerPic) {
        this.lecturerPic = lecturerPic;
    }

    public int getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(int liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}

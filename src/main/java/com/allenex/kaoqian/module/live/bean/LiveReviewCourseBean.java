/*
 * Serializable set of fields for one replay lecture, with plain accessors and no logic, so it can
 * travel between screens as one extra.
 */
package com.allenex.kaoqian.module.live.bean;

import java.io.Serializable;

/**
 * What a replay's download needs.
 */
public class LiveReviewCourseBean implements Serializable {
    /**
     * Stored as an int, so an unset value is 0; nothing here maps it to a boolean.
     */
    private int isFree;
    private String liveCourseId;
    private String liveNumberId;
    private String liveNumberName;
    private String startTime;
    private String sSubjectId;

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(String liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public String getLiveNumberId() {
        return liveNumberId;
    }

    public void setLiveNumberId(String liveNumberId) {
        this.liveNumberId = liveNumberId;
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

    /**
     * The accessors are named getsSubjectId and setsSubjectId, with a lower-case s after get and
     * set. PhashLiveListBean uses getSSubjectId for a field of the same name, so the two beans do
     * not share accessor names.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }
}

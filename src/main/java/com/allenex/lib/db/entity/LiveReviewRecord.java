/*
 * Holds one playback record for a user's lecture on a channel. It keeps long start, end and total
 * times, the duration played and a total played duration, plus created and last-update times kept
 * as Strings. Every field is set independently through plain setters, and none of them is computed
 * from another.
 */
package com.allenex.lib.db.entity;

public class LiveReviewRecord {
    private String userId;
    private String channelId;
    private String courseId;
    private String lectureId;
    /**
     * createdTime and lastUpdateTime are Strings while the other times are longs, so the two kinds
     * can't be compared without parsing.
     */
    private String createdTime;
    /**
     * The long times start at 0. Nothing here derives totalTime from endTime minus startTime, so a
     * record with start 100 and end 400 still reads totalTime 0 until totalTime is set.
     */
    private long startTime;
    private long endTime;
    private long totalTime;
    /**
     * playedDuration and totalPlayedDuration are separate fields; setting one does not add to the
     * other, so any running sum is kept by the caller.
     */
    private long playedDuration;
    private long totalPlayedDuration;
    private String lastUpdateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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
}

/*
 * Records one lecture study session for a user as a mutable bean with plain getters and setters.
 * Timing is split across three kinds of field. studyDate and lastUpdateTime are strings, and
 * startTime and endTime are longs. totalTime and playedDuration are separate longs that no code
 * here derives from the others, so callers must set each one consistently.
 */
package com.allenex.lib.db.entity;

public class CourseRecord {
    private String userId;
    private String courseId;
    private String lectureId;
    private String studyDate;
    private String subjectId;
    private String examId;
    private String lectureName;
    /**
     * A String here, unlike the int chapterOrder on Chapter, so direct comparison orders it as
     * text: "10" sorts before "9".
     */
    private String lectureOrder;
    /**
     * Longs default to 0, so an unset start or end time cannot be told apart from a real zero.
     */
    private long startTime;
    private long endTime;
    /**
     * Not computed from endTime minus startTime; it holds whatever the caller sets.
     */
    private long totalTime;
    private long playedDuration;
    private String lastUpdateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getStudyDate() {
        return studyDate;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(String lectureOrder) {
        this.lectureOrder = lectureOrder;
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

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Plain string with no format check, so the caller decides its format.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

/*
 * Holds one lecture-note download for a user. It keeps the ids that tie it to a task, course and
 * handout, the resource file and download path, and int fields for sequence, download status and
 * full-chapter. Fields are plain and unchecked, so an unset int reads 0 and an unset String reads
 * null.
 */
package com.allenex.lib.db.entity;

public class LectureNote {
    /**
     * id is an int that starts at 0, so a note whose id was never set can't be told apart from one
     * whose id is 0.
     */
    private int id;
    private String taskId;
    private String userId;
    private String courseId;
    private String courseHandoutId;
    private String courseHandoutName;
    /**
     * isFullChapter is an int, not a boolean, and this class puts no limit on its values.
     */
    private int isFullChapter;
    private String resourceFile;
    private String downloadPath;
    /**
     * The size is kept as a String, so a caller parses it before any arithmetic or numeric
     * comparison.
     */
    private String resourceFileSize;
    private int sequence;
    private int downloadStatus;
    /**
     * other and otherOne are free String slots that this class gives no meaning.
     */
    private String other;
    private String otherOne;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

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

    public String getCourseHandoutId() {
        return courseHandoutId;
    }

    public void setCourseHandoutId(String courseHandoutId) {
        this.courseHandoutId = courseHandoutId;
    }

    public String getCourseHandoutName() {
        return courseHandoutName;
    }

    public void setCourseHandoutName(String courseHandoutName) {
        this.courseHandoutName = courseHandoutName;
    }

    public int getIsFullChapter() {
        return isFullChapter;
    }

    public void setIsFullChapter(int isFullChapter) {
        this.isFullChapter = isFullChapter;
    }

    public String getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(String resourceFile) {
        this.resourceFile = resourceFile;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getResourceFileSize() {
        return resourceFileSize;
    }

    public void setResourceFileSize(String resourceFileSize) {
        this.resourceFileSize = resourceFileSize;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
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
}

/*
 * Describes one handout file to fetch for a user. It records where the file comes from
 * (downloadURL) and where it goes (savePath and saveName), along with the course, chapter and
 * lecture it belongs to. All of these are plain strings with no checks.
 */
package com.allenex.lib.db.entity;

public class HandoutRecord {
    private String userId;
    private String courseId;
    private String downloadURL;
    /**
     * The save location is split into two fields and never joined here; any code that builds the
     * file path combines savePath and saveName itself.
     */
    private String savePath;
    private String saveName;
    private String lecture;
    private String chapter;
    private String lectureId;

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

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }
}

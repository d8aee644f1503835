/*
 * Serializable update request for a course note holding a course directory id, two class ids, the
 * note text and a user id, all as Strings.
 */
package com.allenex.kaoqian.module.mine.bean;

import java.io.Serializable;

public class NoteCourseUpdateRequestBean implements Serializable {
    private String courseDirId;
    private String classId2;
    private String classId;
    private String noteTxt;
    private String userId;

    /**
     * Leaves all fields null for setter-based filling.
     */
    public NoteCourseUpdateRequestBean() {
    }
    /**
     * The parameter order differs from NoteCourseRequestBean (courseDirId, classId2, classId,
     * noteTxt, userId), and since all are Strings a mix-up still compiles.
     */
    public NoteCourseUpdateRequestBean(String courseDirId, String classId2, String classId, String noteTxt, String userId) {
        this.courseDirId = courseDirId;
        this.classId2 = classId2;
        this.classId = classId;
        this.noteTxt = noteTxt;
        this.userId = userId;
    }

    public String getCourseDirId() { return courseDirId; }
    public void setCourseDirId(String courseDirId) { this.courseDirId = courseDirId; }
    public String getClassId2() { return classId2; }
    public void setClassId2(String classId2) { this.classId2 = classId2; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getNoteTxt() { return noteTxt; }
    public void setNoteTxt(String noteTxt) { this.noteTxt = noteTxt; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
}

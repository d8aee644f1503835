/*
 * Holds one course and its chapter list as a mutable bean with plain accessors and no logic. Most
 * fields are private with getter and setter pairs. The two s-prefixed subject fields are public
 * and have getters only, so code writes them by direct field access. Nothing keeps the course's
 * ids in step with the ids stored on its chapters.
 */
package com.allenex.lib.db.entity;

import java.util.List;

public class Course {
    /**
     * Separate from subjectId and subjectName below: getSubjectId and getSubjectName never read
     * these two, and neither has a setter.
     */
    public String sSubjectId;
    public String sSubjectName;
    private String classId;
    private String examId;
    private String subjectId;
    private String userId;
    private String id;
    private String name;
    private String subjectName;
    /**
     * Plain int with no range check; it reads 0 when never set, as does courseType.
     */
    private int canDownload;
    private String description;
    private int courseType;
    private String picPath;
    private List<Chapter> resultList;

    /**
     * The getter name keeps the field's lower-case s right after get.
     */
    public String getsSubjectId() {
        return sSubjectId;
    }

    public String getsSubjectName() {
        return sSubjectName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(int canDownload) {
        this.canDownload = canDownload;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public List<Chapter> getResultList() {
        return resultList;
    }

    /**
     * Keeps the given list itself, so edits through either reference are shared; the field is null
     * until set.
     */
    public void setResultList(List<Chapter> resultList) {
        this.resultList = resultList;
    }
}

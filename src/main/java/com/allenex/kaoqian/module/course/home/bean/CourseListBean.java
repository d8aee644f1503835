/*
 * Holds a serve flag, the chosen sSubjectId with its list of subjects, a selected lecturer, course
 * stages and courses. Only SelectLecturer defines equality, and it compares by lecturer id alone.
 */
package com.allenex.kaoqian.module.course.home.bean;

import java.util.List;

public class CourseListBean {
    private int serveFlag;
    private String sSubjectId;
    private List<SSubjectBean> sSubjectList;
    private SelectLecturer selectLecturer;
    private List<CourseStageBean> courseStage;
    private List<CourseBean> courseList;

    public int getServeFlag() { return serveFlag; }
    public void setServeFlag(int serveFlag) { this.serveFlag = serveFlag; }
    /**
     * The accessor names keep the lowercase s after get and set, matching the field sSubjectId.
     */
    public String getsSubjectId() { return sSubjectId; }
    public void setsSubjectId(String sSubjectId) { this.sSubjectId = sSubjectId; }
    public List<SSubjectBean> getsSubjectList() { return sSubjectList; }
    public void setsSubjectList(List<SSubjectBean> sSubjectList) { this.sSubjectList = sSubjectList; }
    public SelectLecturer getSelectLecturer() { return selectLecturer; }
    public void setSelectLecturer(SelectLecturer selectLecturer) { this.selectLecturer = selectLecturer; }
    public List<CourseStageBean> getCourseStage() { return courseStage; }
    public void setCourseStage(List<CourseStageBean> courseStage) { this.courseStage = courseStage; }
    public List<CourseBean> getCourseList() { return courseList; }
    public void setCourseList(List<CourseBean> courseList) { this.courseList = courseList; }
    public static class SelectLecturer {
        /**
         * A boxed Long, so unlike a primitive id it can be null.
         */
        private Long lecturerId;
        private String lecturerName;

        public Long getLecturerId() { return lecturerId; }
        public void setLecturerId(Long lecturerId) { this.lecturerId = lecturerId; }
        public String getLecturerName() { return lecturerName; }
        public void setLecturerName(String lecturerName) { this.lecturerName = lecturerName; }
        /**
         * Compares only lecturerId. Two lecturers with the same id but different names are equal,
         * and two with null ids are equal as well.
         */
        @Override public boolean equals(Object o) { return o instanceof SelectLecturer && java.util.Objects.equals(lecturerId, ((SelectLecturer) o).lecturerId); }
        /**
         * Objects.hashCode gives 0 for a null id, which stays consistent with equals.
         */
        @Override public int hashCode() { return java.util.Objects.hashCode(lecturerId); }
    }
}

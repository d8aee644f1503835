/*
 * Holds a three-level tree of courses, their lectures and each lecture's correction entries, as
 * plain holders whose lists stay null when unset.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class CourseCorrectionsListBean {
    /**
     * Readers walk courseInfos, then each lectureInfos, then each correctInfos; any of these lists
     * may be null, so each level needs its own null check.
     */
    private List<CourseInfosBean> courseInfos;

    public List<CourseInfosBean> getCourseInfos() { return courseInfos; }
    public void setCourseInfos(List<CourseInfosBean> courseInfos) { this.courseInfos = courseInfos; }
    public static class CourseInfosBean {
        private String courseId;
        private String courseName;
        private List<LectureInfosBean> lectureInfos;

        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public List<LectureInfosBean> getLectureInfos() { return lectureInfos; }
        public void setLectureInfos(List<LectureInfosBean> lectureInfos) { this.lectureInfos = lectureInfos; }
        public static class LectureInfosBean {
            private String lectureId;
            private String lectureName;
            /**
             * One tip string is stored per lecture, beside the entry list rather than inside any
             * entry.
             */
            private String correctionsTip;
            private List<CorrectInfosBean> correctInfos;

            public String getLectureId() { return lectureId; }
            public void setLectureId(String lectureId) { this.lectureId = lectureId; }
            public String getLectureName() { return lectureName; }
            public void setLectureName(String lectureName) { this.lectureName = lectureName; }
            public String getCorrectionsTip() { return correctionsTip; }
            public void setCorrectionsTip(String correctionsTip) { this.correctionsTip = correctionsTip; }
            public List<CorrectInfosBean> getCorrectInfos() { return correctInfos; }
            public void setCorrectInfos(List<CorrectInfosBean> correctInfos) { this.correctInfos = correctInfos; }
            /**
             * Each entry holds only a start time kept as a string, so ordering or comparing
             * entries by time needs parsing first.
             */
            public static class CorrectInfosBean {
                private String startTime;

                public String getStartTime() { return startTime; }
                public void setStartTime(String startTime) { this.startTime = startTime; }
            }
        }
    }
}

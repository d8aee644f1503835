/*
 * Models a course list as nested beans. The top level holds a serve flag, the chosen subject id,
 * the list of subjects and the list of stages, and each stage carries its own list of
 * CourseStagesRecord entries. Every class here only stores and returns values. Setters keep the
 * list reference they are given without copying it, so changes the caller makes later show through
 * the getters, and each list is null until it is set.
 */
package com.allenex.lib.db.entity;

import java.util.List;

public class CourseListBean {

    /**
     * An int that defaults to 0, so an unset flag cannot be told apart from a real 0.
     */
    private int serveFlag;
    private String sSubjectId;
    private List<SSubjectBean> sSubjectList;
    private List<CourseStageBean> courseStage;

    public int getServeFlag() {
        return serveFlag;
    }

    public void setServeFlag(int serveFlag) {
        this.serveFlag = serveFlag;
    }

    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public List<SSubjectBean> getsSubjectList() {
        return sSubjectList;
    }

    public void setsSubjectList(List<SSubjectBean> sSubjectList) {
        this.sSubjectList = sSubjectList;
    }

    public List<CourseStageBean> getCourseStage() {
        return courseStage;
    }

    public void setCourseStage(List<CourseStageBean> courseStage) {
        this.courseStage = courseStage;
    }

    public static class SSubjectBean {
        private String sSubjectId;
        private String sSubjectName;
        /**
         * Defaults to 0 when the subject year was never set.
         */
        private int sSubjectYear;

        public String getsSubjectId() {
            return sSubjectId;
        }

        public void setsSubjectId(String sSubjectId) {
            this.sSubjectId = sSubjectId;
        }

        public String getsSubjectName() {
            return sSubjectName;
        }

        public void setsSubjectName(String sSubjectName) {
            this.sSubjectName = sSubjectName;
        }

        public int getsSubjectYear() {
            return sSubjectYear;
        }

        public void setsSubjectYear(int sSubjectYear) {
            this.sSubjectYear = sSubjectYear;
        }
    }

    public static class CourseStageBean {
        private String stageName;
        /**
         * Held as an int here, while CourseStagesRecord holds its stageFlag as a String, so moving
         * a value between the two needs a conversion.
         */
        private int stageFlag;
        private String stageSuggsetion;
        /**
         * Links a stage to the per-course records in CourseStagesRecord; the list is null until
         * setCourseList runs.
         */
        private List<CourseStagesRecord> courseList;

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public int getStageFlag() {
            return stageFlag;
        }

        public void setStageFlag(int stageFlag) {
            this.stageFlag = stageFlag;
        }

        public Object getStageSuggsetion() {
            return stageSuggsetion;
        }

        public void setStageSuggsetion(String stageSuggsetion) {
            this.stageSuggsetion = stageSuggsetion;
        }

        public List<CourseStagesRecord> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseStagesRecord> courseList) {
            this.courseList = courseList;
        }

    }
}

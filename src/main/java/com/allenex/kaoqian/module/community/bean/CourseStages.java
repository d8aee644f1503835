/*
 * Holds a three-level course plan. A top record with its id, content, userId and sSubjectId owns a
 * list of CourseStageBean stages, and each stage owns a list of CourseData courses. Data only
 * enters this tree through the setters; no method here builds, sorts or checks it, so any level
 * may be null when its setter was never called. Every course field, including times and order
 * values, is kept as a String with no parsing.
 */
package com.allenex.kaoqian.module.community.bean;

import java.util.List;

public class CourseStages {
    private String id;
    private String content;
    private String userId;
    /**
     * Its getter and setter keep the lowercase s right after get/set, as getsSubjectId and
     * setsSubjectId.
     */
    private String sSubjectId;
    /**
     * Stages in the order they were set; null until setCourseStage is called.
     */
    private List<CourseStageBean> courseStage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getsSubjectId() {
        return sSubjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    public List<CourseStageBean> getCourseStage() {
        return courseStage;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getCourseStage.
     */
    public void setCourseStage(List<CourseStageBean> courseStage) {
        this.courseStage = courseStage;
    }

    /**
     * One stage of the plan: a flag, a display name and the courses in it.
     */
    public static class CourseStageBean {
        private String stageFlag;
        private String stageName;
        /**
         * Null until setCourseList is called, so callers must check it before looping.
         */
        private List<CourseData> courseList;

        public String getStageFlag() {
            return stageFlag;
        }

        public void setStageFlag(String stageFlag) {
            this.stageFlag = stageFlag;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public List<CourseData> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseData> courseList) {
            this.courseList = courseList;
        }

        /**
         * One course inside a stage; its field set matches the course part of CourseStagesBeans.
         */
        public static class CourseData {
            private String id;
            private String name;
            private String cwNumber;
            private String cartoonPicPath;
            private String updateTime;
            /**
             * Time values here are plain Strings; any formatting or comparison is left to whoever
             * reads this object.
             */
            private String endLectureTime;
            private String progressSuggested;
            private String lecturerName;
            /**
             * endLectureOrder and endLectureId are kept as Strings as well, even when they hold
             * numbers.
             */
            private String endLectureOrder;
            private String clazzName;
            private String endLectureId;
            private String updateInWeek;
            public String getEndLectureTime() {
                return endLectureTime;
            }

            public void setEndLectureTime(String endLectureTime) {
                this.endLectureTime = endLectureTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCwNumber() {
                return cwNumber;
            }

            public void setCwNumber(String cwNumber) {
                this.cwNumber = cwNumber;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getProgressSuggested() {
                return progressSuggested;
            }

            public void setProgressSuggested(String progressSuggested) {
                this.progressSuggested = progressSuggested;
            }

            public String getEndLectureOrder() {
                return endLectureOrder;
            }

            public void setEndLectureOrder(String endLectureOrder) {
                this.endLectureOrder = endLectureOrder;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getClazzName() {
                return clazzName;
            }

            public void setClazzName(String clazzName) {
                this.clazzName = clazzName;
            }

            public String getEndLectureId() {
                return endLectureId;
            }

            public void setEndLectureId(String endLectureId) {
                this.endLectureId = endLectureId;
            }

            public String getCartoonPicPath() {
                return cartoonPicPath;
            }

            public void setCartoonPicPath(String cartoonPicPath) {
                this.cartoonPicPath = cartoonPicPath;
            }

            public String getUpdateInWeek() {
                return updateInWeek;
            }

            public void setUpdateInWeek(String updateInWeek) {
                this.updateInWeek = updateInWeek;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public void setLecturerName(String lecturerName) {
                this.lecturerName = lecturerName;
            }
        }
    }
}

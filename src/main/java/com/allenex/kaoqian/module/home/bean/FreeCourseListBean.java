/*
 * Groups free courses under one teacherId. The outer class holds that id and the list, and each
 * nested entry describes one course by its video id, title, image, description and teacher name.
 */
package com.allenex.kaoqian.module.home.bean;

import java.util.List;

/**
 * A teacher's free trial courses.
 */
public class FreeCourseListBean {

    private String teacherId;
    /**
     * Null until set, which is different from an empty list.
     */
    private List<FreeListBean> freeList;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public List<FreeListBean> getFreeList() {
        return freeList;
    }

    public void setFreeList(List<FreeListBean> freeList) {
        this.freeList = freeList;
    }

    /**
     * One free course entry. Every property is a String, including videoId, and nothing is
     * validated.
     */
    public static class FreeListBean {
        private String videoId;
        private String courseTitle;
        private String courseImageUrl;
        private String description;
        /**
         * Each entry has its own teacherName alongside the outer teacherId; nothing in this code
         * links the two.
         */
        private String teacherName;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getCourseImageUrl() {
            return courseImageUrl;
        }

        public void setCourseImageUrl(String courseImageUrl) {
            this.courseImageUrl = courseImageUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}

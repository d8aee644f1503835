/*
 * Carries one user's batch of listening records for upload: a user id plus a list of per-lecture
 * entries, each with course, lecture, listen date, listen time and start and end times. Every
 * field is a String with a plain getter and setter, and no value is checked, parsed or defaulted,
 * so nulls and any text pass through as given.
 */
package com.allenex.lib.player.bean;

import java.util.List;

/**
 * The course listening records sent to saveListenRecord: one entry per lecture with unsent play
 * time (listenTime in seconds).
 */
public class CourseRecordUploadBean {

    private String userId;
    /**
     * Null until setListenList is called, and the setter keeps the caller's list itself, so later
     * changes to that list show in this bean.
     */
    private List<ListenListBean> listenList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }

    /**
     * One entry of listenList; its fields are set independently, and this class requires none of
     * them.
     */
    public static class ListenListBean {
        private String courseId;
        private String lectureId;
        private String listenDate;
        /**
         * Stored as a String even though it counts seconds; nothing here converts or validates it.
         */
        private String listenTime;
        private String startTime;
        private String endTime;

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

        public String getListenDate() {
            return listenDate;
        }

        public void setListenDate(String listenDate) {
            this.listenDate = listenDate;
        }

        public String getListenTime() {
            return listenTime;
        }

        public void setListenTime(String listenTime) {
            this.listenTime = listenTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}

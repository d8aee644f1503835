/*
 * Holds a batch of listening records for upload: one userExtendId at the top and a list of
 * entries, each naming a plan, course, lecture and room, together with listen time, listen date
 * and current play position. It is a plain mutable bean, filled through setters and read through
 * getters. Every value is a String, so the caller must format any number or date before setting
 * it.
 */
package com.allenex.lib.player.bean;

import java.util.List;

public class EasyLearnRecordUploadBean {

    private String userExtendId;
    /**
     * Stays null until setListenList is called. The getter returns this same list, so changes made
     * through it alter the bean.
     */
    private List<ListenListBean> listenList;

    public String getUserExtendId() {
        return userExtendId;
    }

    public void setUserExtendId(String userExtendId) {
        this.userExtendId = userExtendId;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }

    /**
     * One listening record per entry. Any field left unset stays null and is seen that way by
     * whatever reads the bean.
     */
    public static class ListenListBean {

        private String planType;
        /**
         * Kept apart from the outer userExtendId, so an entry can carry a value different from the
         * batch owner.
         */
        private String planUserExtendId;
        private String planId;
        private String courseId;
        private String lectureId;
        /**
         * listenTime, listenDate and currentPlayTime are free text. Their unit and format are
         * whatever the code that fills them writes, so writer and reader must agree.
         */
        private String listenTime;
        private String listenDate;
        private String currentPlayTime;
        private String roomId;

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getPlanUserExtendId() {
            return planUserExtendId;
        }

        public void setPlanUserExtendId(String planUserExtendId) {
            this.planUserExtendId = planUserExtendId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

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

        public String getListenTime() {
            return listenTime;
        }

        public void setListenTime(String listenTime) {
            this.listenTime = listenTime;
        }

        public String getListenDate() {
            return listenDate;
        }

        public void setListenDate(String listenDate) {
            this.listenDate = listenDate;
        }

        public String getCurrentPlayTime() {
            return currentPlayTime;
        }

        public void setCurrentPlayTime(String currentPlayTime) {
            this.currentPlayTime = currentPlayTime;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}

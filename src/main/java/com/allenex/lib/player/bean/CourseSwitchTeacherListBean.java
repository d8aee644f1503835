/*
 * Holds a knowledge-point name and a list of alternative teachers' videos for it, where each
 * RecommendBean names a course, a lecture, a start time, and the lecturer's name and head picture
 * path. All values are Strings stored and returned as given.
 */
package com.allenex.lib.player.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Other teachers' videos of a lecture's knowledge point, offered by the player's switch-teacher
 * list.
 */
public class CourseSwitchTeacherListBean {
    private String kpName;
    /**
     * Null on a bean built with new until setRecommend runs; only getEmptyCourseTeacherListBean
     * fills it in advance.
     */
    private List<RecommendBean> recommend;

    /**
     * Builds a bean whose recommend list is a new empty ArrayList while kpName stays null, so
     * callers can iterate getRecommend() without a null check but must still allow for a null
     * name.
     */
    public static CourseSwitchTeacherListBean getEmptyCourseTeacherListBean() {
        CourseSwitchTeacherListBean bean = new CourseSwitchTeacherListBean();
        bean.setRecommend(new ArrayList<>());
        return bean;
    }

    public String getKpName() {
        return kpName;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public static class RecommendBean {
        private String courseId;
        private String lectureId;
        /**
         * Kept as text; nothing in this class parses it as a time or a position.
         */
        private String startTime;
        private String lecturerName;
        private String lecturerHeadPath;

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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getLecturerName() {
            return lecturerName;
        }

        public void setLecturerName(String lecturerName) {
            this.lecturerName = lecturerName;
        }

        public String getLecturerHeadPath() {
            return lecturerHeadPath;
        }

        public void setLecturerHeadPath(String lecturerHeadPath) {
            this.lecturerHeadPath = lecturerHeadPath;
        }
    }
}

/*
 * Holds a list of lecturers, each with an id, a name and a picture path, all strings with plain
 * getters and setters.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class CourseCorrectionsTeacherBean {
    /**
     * Null rather than empty when never set.
     */
    private List<LecturerListBean> lecturerList;

    public List<LecturerListBean> getLecturerList() { return lecturerList; }
    public void setLecturerList(List<LecturerListBean> lecturerList) { this.lecturerList = lecturerList; }
    public static class LecturerListBean {
        private String lecturerId;
        private String lecturerName;
        /**
         * The picture path is stored as given; nothing here checks or resolves it.
         */
        private String cartoonPicPath;

        public String getLecturerId() { return lecturerId; }
        public void setLecturerId(String lecturerId) { this.lecturerId = lecturerId; }
        public String getLecturerName() { return lecturerName; }
        public void setLecturerName(String lecturerName) { this.lecturerName = lecturerName; }
        public String getCartoonPicPath() { return cartoonPicPath; }
        public void setCartoonPicPath(String cartoonPicPath) { this.cartoonPicPath = cartoonPicPath; }
    }
}

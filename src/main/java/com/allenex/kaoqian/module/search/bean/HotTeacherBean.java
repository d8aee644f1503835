/*
 * Serializable holder of two lists, one of teachers and one of courses, each element a nested
 * static bean with String fields and plain accessors. The lists are independent, so nothing ties a
 * course to a teacher, and either list is null until set, so callers iterating them must check
 * first.
 */
package com.allenex.kaoqian.module.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot teachers and hot courses shown before a search.
 */
public class HotTeacherBean implements Serializable {
    private List<HotTeacherListBean> hotTeacherList;
    private List<HotCourseListBean> hotCourseList;

    public List<HotTeacherListBean> getHotTeacherList() {
        return hotTeacherList;
    }

    public void setHotTeacherList(List<HotTeacherListBean> hotTeacherList) {
        this.hotTeacherList = hotTeacherList;
    }

    public List<HotCourseListBean> getHotCourseList() {
        return hotCourseList;
    }

    public void setHotCourseList(List<HotCourseListBean> hotCourseList) {
        this.hotCourseList = hotCourseList;
    }

    public static class HotCourseListBean implements Serializable {
        /**
         * Kept as a String; nothing here checks that it is a well-formed link.
         */
        private String jumpLink;
        private String goodsName;
        private String goodsImage;
        /**
         * The price is text, so any arithmetic on it needs parsing by the caller.
         */
        private String goodsPrice;

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
    }

    /**
     * Holds only an id and a name, with no link to the course list.
     */
    public static class HotTeacherListBean implements Serializable {
        private String teacherId;
        private String teacherName;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }
    }
}

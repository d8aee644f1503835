/*
 * Pairs one course's info, an id and a correctTime string, with a list of tips, each tip being
 * text plus a jump link. Only Tip defines value equality, so duplicate tips compare equal by
 * content.
 */
package com.allenex.kaoqian.module.course.home.bean;

import java.util.List;

public class CourseLeanTipBean {
    private CourseInfo courseInfo;
    private List<Tip> tipList;

    public CourseInfo getCourseInfo() { return courseInfo; }
    public void setCourseInfo(CourseInfo courseInfo) { this.courseInfo = courseInfo; }
    public List<Tip> getTipList() { return tipList; }
    public void setTipList(List<Tip> tipList) { this.tipList = tipList; }
    public static class CourseInfo {
        private String courseId;
        private String correctTime;

        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }
        public String getCorrectTime() { return correctTime; }
        public void setCorrectTime(String correctTime) { this.correctTime = correctTime; }
    }
    public static class Tip {
        private String content;
        private String jumpLink;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getJumpLink() { return jumpLink; }
        public void setJumpLink(String jumpLink) { this.jumpLink = jumpLink; }
        /**
         * Two tips are equal when both content and jumpLink match, with null matching null. The
         * instanceof check makes a null argument unequal.
         */
        @Override public boolean equals(Object o) { return o instanceof Tip && java.util.Objects.equals(content, ((Tip) o).content) && java.util.Objects.equals(jumpLink, ((Tip) o).jumpLink); }
        /**
         * Hashes the same two fields as equals, so equal tips always get equal hash codes.
         */
        @Override public int hashCode() { return java.util.Objects.hash(content, jumpLink); }
    }
}

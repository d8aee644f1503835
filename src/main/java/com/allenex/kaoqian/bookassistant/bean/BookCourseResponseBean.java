/*
 * Holds one page of course entries for a paged response whose generic accessors come from
 * BaseVmsPageResponseBean. getList and setList read and write the same CourseList field as
 * getCourseList and setCourseList, so a list set through one pair is seen through the other. Each
 * course entry is a non-static inner CourseListBean, so it belongs to an enclosing response
 * object.
 */
package com.allenex.kaoqian.bookassistant.bean;

import com.allenex.kaoqian.lib.communication.bean.BaseVmsPageResponseBean;

import java.util.List;

/**
 * Describe: 图书对应课程标签bean
 */
public class BookCourseResponseBean extends BaseVmsPageResponseBean<BookCourseResponseBean.CourseListBean> {

    /**
     * Single backing list for both accessor pairs; null until one of the setters runs.
     */
    private List<CourseListBean> CourseList;

    public List<CourseListBean> getCourseList() {
        return CourseList;
    }

    public void setCourseList(List<CourseListBean> CourseList) {
        this.CourseList = CourseList;
    }

    @Override
    public List<CourseListBean> getList() {
        return CourseList;
    }

    @Override
    public void setList(List<CourseListBean> list) {
        this.CourseList = list;
    }

    /**
     * Non-static, so creating an entry requires an enclosing BookCourseResponseBean instance.
     */
    public class CourseListBean {
        /**
         * Named values for HaveServer; the field itself is a nullable Integer and is not checked
         * against them.
         */
        public static final int HAVE_SERVER_FALSE = 0;
        public static final int HAVE_SERVER_TRUE = 1;

        /**
         * Boxed Integer fields stay null when unset, so unboxing one such as LearnNum into an int
         * throws NullPointerException.
         */
        private Integer CourseId;
        private String CourseName;
        private String Description;
        private String Tag;
        private String CourseIcon;
        private String TeacherName;
        private Integer LearnNum;
        private Integer HaveServer;

        public Integer getCourseId() {
            return CourseId;
        }

        public void setCourseId(Integer CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getCourseIcon() {
            return CourseIcon;
        }

        public void setCourseIcon(String CourseIcon) {
            this.CourseIcon = CourseIcon;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public Integer getLearnNum() {
            return LearnNum;
        }

        public void setLearnNum(Integer LearnNum) {
            this.LearnNum = LearnNum;
        }

        public Integer getHaveServer() {
            return HaveServer;
        }

        public void setHaveServer(Integer HaveServer) {
            this.HaveServer = HaveServer;
        }
    }
}

/*
 * Paged list of collected lecture entries, with paging from BasePageResponseBean. Each ListBean
 * row ties an exam id and a course to one lecture, with its name, order and creation date, and
 * carries data only.
 */
package com.allenex.kaoqian.module.mine.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;
import java.io.Serializable;

public class CollectCourse extends BasePageResponseBean<CollectCourse.ListBean> {

    public static class ListBean implements Serializable {
        private String examId;
        private String courseId;
        private String courseName;
        private String lectureId;
        private String lectureName;
        /**
         * Lecture order is a String, so ordering rows by it needs a numeric parse first; as text,
         * "10" comes before "2".
         */
        private String lectureOrder;
        /**
         * The creation date stays as delivered text, with no parsing or time zone applied.
         */
        private String createDate;

        public String getExamId() { return examId; }
        public void setExamId(String examId) { this.examId = examId; }
        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getLectureId() { return lectureId; }
        public void setLectureId(String lectureId) { this.lectureId = lectureId; }
        public String getLectureName() { return lectureName; }
        public void setLectureName(String lectureName) { this.lectureName = lectureName; }
        public String getLectureOrder() { return lectureOrder; }
        public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
        public String getCreateDate() { return createDate; }
        public void setCreateDate(String createDate) { this.createDate = createDate; }
    }
}

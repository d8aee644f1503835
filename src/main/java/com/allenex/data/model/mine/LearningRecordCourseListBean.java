/*
 * Holds a learning record for courses: a string count, a list of plain strings and a list of
 * RecordListBean entries. Each entry describes one lecture through chapter, course, lecture and
 * subject names and ids, plus two time strings. All record fields are strings, so dates, times and
 * orders stay as text, and any comparing or sorting is textual unless parsed first.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class LearningRecordCourseListBean implements Serializable {
    private String count;
    /**
     * list and recordList are separate lists of different types, and only recordList carries
     * structured entries.
     */
    private List<String> list;
    private List<RecordListBean> recordList;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<String> getList() { return list; }
    public void setList(List<String> list) { this.list = list; }

    public List<RecordListBean> getRecordList() { return recordList; }
    public void setRecordList(List<RecordListBean> recordList) { this.recordList = recordList; }

    public static class RecordListBean implements Serializable {
        private String chapterName;
        private String courseId;
        private String courseName;
        private String createDate;
        private String endTime;
        /**
         * The lecture id field and its accessors are named lectrueId, getLectrueId and
         * setLectrueId, spelled differently from lectureName, so callers must use these exact
         * names.
         */
        private String lectrueId;
        private String lectureName;
        /**
         * lectureOrder is text, so "10" compares before "2" under String ordering.
         */
        private String lectureOrder;
        private String SSubjectId;
        private String SSubjectName;

        public String getChapterName() { return chapterName; }
        public void setChapterName(String chapterName) { this.chapterName = chapterName; }

        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }

        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }

        public String getCreateDate() { return createDate; }
        public void setCreateDate(String createDate) { this.createDate = createDate; }

        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }

        public String getLectrueId() { return lectrueId; }
        public void setLectrueId(String lectrueId) { this.lectrueId = lectrueId; }

        public String getLectureName() { return lectureName; }
        public void setLectureName(String lectureName) { this.lectureName = lectureName; }

        public String getLectureOrder() { return lectureOrder; }
        public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }

        public String getSSubjectId() { return SSubjectId; }
        public void setSSubjectId(String SSubjectId) { this.SSubjectId = SSubjectId; }

        public String getSSubjectName() { return SSubjectName; }
        public void setSSubjectName(String SSubjectName) { this.SSubjectName = SSubjectName; }
    }
}

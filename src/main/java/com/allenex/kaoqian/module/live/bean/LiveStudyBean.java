/*
 * Models a group of study items. The outer object has a finish status, an int type with its name,
 * and an item list. Each ItemBean carries its own record, course, exam, lecture and lock fields,
 * including its own type, typeName and finishStatus. No member computes anything. The outer status
 * and type are stored apart from each item's values, and nothing here keeps them in step.
 */
package com.allenex.kaoqian.module.live.bean;

import java.util.List;

public class LiveStudyBean {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int finishStatus;
    private int type;
    private String typeName;
    /**
     * Null until set. The getter returns the same list reference, so edits through it change this
     * bean.
     */
    private List<ItemBean> item;

    public int getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * One study entry. All of its fields are independent values with plain accessors.
     */
    public static class ItemBean {
        /**
         * recordId and paperId are longs, while examNum is a String, so the three are not
         * interchangeable.
         */
        private long recordId;
        private String courseName;
        private String courseDate;
        /**
         * The lowercase l in the field name carries into getCourselength and setCourselength.
         */
        private String courselength;
        /**
         * The accessors follow the field's spelling exactly: getLiveSatus and setLiveSatus.
         */
        private int liveSatus;
        /**
         * status, liveSatus, examState and lockState are four separate ints; none is derived from
         * another.
         */
        private int status;
        private long paperId;
        private int examState;
        private String examNum;
        private String typeName;
        private int type;
        private String lectureUrl;
        private String lectureName;
        private String lectureTips;
        /**
         * Held as a String, not a boolean; no code here interprets it.
         */
        private String recordTableFlag;
        private int lockState;
        /**
         * This is the item's own finish status, stored apart from the outer LiveStudyBean's
         * finishStatus.
         */
        private int finishStatus;

        public int getFinishStatus() {
            return finishStatus;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public String getRecordTableFlag() {
            return recordTableFlag;
        }

        public void setRecordTableFlag(String recordTableFlag) {
            this.recordTableFlag = recordTableFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLectureUrl() {
            return lectureUrl;
        }

        public void setLectureUrl(String lectureUrl) {
            this.lectureUrl = lectureUrl;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public String getLectureTips() {
            return lectureTips;
        }

        public void setLectureTips(String lectureTips) {
            this.lectureTips = lectureTips;
        }

        public int getLockState() {
            return lockState;
        }

        public void setLockState(int lockState) {
            this.lockState = lockState;
        }

        public String getExamNum() {
            return examNum;
        }

        public void setExamNum(String examNum) {
            this.examNum = examNum;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getExamState() {
            return examState;
        }

        public void setExamState(int examState) {
            this.examState = examState;
        }

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(String courseDate) {
            this.courseDate = courseDate;
        }

        public String getCourselength() {
            return courselength;
        }

        public void setCourselength(String courselength) {
            this.courselength = courselength;
        }

        public int getLiveSatus() {
            return liveSatus;
        }

        public void setLiveSatus(int liveSatus) {
            this.liveSatus = liveSatus;
        }

    }
}

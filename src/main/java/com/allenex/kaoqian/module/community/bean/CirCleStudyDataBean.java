/*
 * Holds a member's recent listening records; each record names an exam and a course.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Study data of a circle member.
 */
public class CirCleStudyDataBean implements Serializable {
    /**
     * Null until set, so check it before iterating.
     */
    private List<LastListenRecordsBean> lastListenRecords;

    public List<LastListenRecordsBean> getLastListenRecords() {
        return lastListenRecords;
    }

    public void setLastListenRecords(List<LastListenRecordsBean> lastListenRecords) {
        this.lastListenRecords = lastListenRecords;
    }

    /**
     * Both names are plain Strings kept as sent.
     */
    public static class LastListenRecordsBean implements Serializable {
        private String examName;
        private String courseName;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}

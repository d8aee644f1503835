/*
 * Holds a learning record for exercises: a string count, a list of ListBean paper attempts and a
 * list of plain strings in recordList. Each attempt stores its id, paper id, paper name, paper
 * type name, subject name, start time text and status, all as strings.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

import java.util.List;

public class LearningRecordExercisesListBean implements Serializable {
    private String count;
    private List<ListBean> list;
    /**
     * Here recordList is the plain string list and list holds the structured entries, the reverse
     * of LearningRecordCourseListBean.
     */
    private List<String> recordList;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public List<String> getRecordList() { return recordList; }
    public void setRecordList(List<String> recordList) { this.recordList = recordList; }

    public static class ListBean implements Serializable {
        private String id;
        private String paperId;
        private String paperName;
        private String papertypeName;
        private String SSubjectName;
        private String startTimeStr;
        /**
         * status is a String, so callers compare text, and an unset value is null.
         */
        private String status;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getPaperId() { return paperId; }
        public void setPaperId(String paperId) { this.paperId = paperId; }

        public String getPaperName() { return paperName; }
        public void setPaperName(String paperName) { this.paperName = paperName; }

        public String getPapertypeName() { return papertypeName; }
        public void setPapertypeName(String papertypeName) { this.papertypeName = papertypeName; }

        public String getSSubjectName() { return SSubjectName; }
        public void setSSubjectName(String SSubjectName) { this.SSubjectName = SSubjectName; }

        public String getStartTimeStr() { return startTimeStr; }
        public void setStartTimeStr(String startTimeStr) { this.startTimeStr = startTimeStr; }

        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }
}

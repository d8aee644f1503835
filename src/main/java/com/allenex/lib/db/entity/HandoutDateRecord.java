/*
 * Holds a user's handout data for one subject as a tree. The record keeps its own id, date and
 * content strings plus a list of chapters, and each chapter keeps a list of lectures. Every level
 * carries its own handoutDate, and the chapter and lecture levels also carry download flags.
 * Nothing here copies, sorts or checks the lists: each getter hands back the very list its setter
 * stored, so changes made through a getter show in the record. Each level's values are set
 * independently, so a parent's date or flags never follow from its children's.
 */
package com.allenex.lib.db.entity;

public class HandoutDateRecord {
    private String userId;
    private String id;
    private String handoutDate;
    private String content;
    private String subjectId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandoutDate() {
        return handoutDate;
    }

    public void setHandoutDate(String handoutDate) {
        this.handoutDate = handoutDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * The chapter list stays null until setResultList is called, so a record that never received
     * chapters has no list at all rather than an empty one, and readers check for null before
     * iterating.
     */
    private java.util.List<HandoutCourseChapter> resultList;

    public java.util.List<HandoutCourseChapter> getResultList() { return resultList; }
    public void setResultList(java.util.List<HandoutCourseChapter> resultList) { this.resultList = resultList; }

    /** A chapter of a course's handouts, with its lectures. */
    public static class HandoutCourseChapter {
        private String id;
        private String name;
        private String handoutDate;
        /**
         * isDownloadHandout (a String) and downLoad (a boolean) are separate fields; setting one
         * never updates the other, so code that changes one keeps the other in step itself.
         */
        private String isDownloadHandout;
        private boolean downLoad;
        /**
         * The lectures of this chapter; like resultList, this is null until set and is returned
         * exactly as stored.
         */
        private java.util.List<HandoutCourseWare> pcClientCourseWareList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getHandoutDate() { return handoutDate; }
        public void setHandoutDate(String handoutDate) { this.handoutDate = handoutDate; }
        public String getIsDownloadHandout() { return isDownloadHandout; }
        public void setIsDownloadHandout(String isDownloadHandout) { this.isDownloadHandout = isDownloadHandout; }
        public boolean isDownLoad() { return downLoad; }
        public void setDownLoad(boolean downLoad) { this.downLoad = downLoad; }
        public java.util.List<HandoutCourseWare> getPcClientCourseWareList() { return pcClientCourseWareList; }
        public void setPcClientCourseWareList(java.util.List<HandoutCourseWare> pcClientCourseWareList) { this.pcClientCourseWareList = pcClientCourseWareList; }
    }

    /** A lecture of a chapter, with its handout state. */
    public static class HandoutCourseWare {
        private String id;
        private String name;
        private String handoutDate;
        private String isDownloadHandout;
        /**
         * lectureOrder is text while sort is an int, and nothing links the two; comparing
         * lectureOrder values as strings puts "10" before "9".
         */
        private String lectureOrder;
        private String paperId;
        private int sort;
        /**
         * startTime and totalTime are kept as strings and never parsed here, so their format is
         * whatever the setter was given.
         */
        private String startTime;
        private String totalTime;
        private boolean downLoad;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getHandoutDate() { return handoutDate; }
        public void setHandoutDate(String handoutDate) { this.handoutDate = handoutDate; }
        public String getIsDownloadHandout() { return isDownloadHandout; }
        public void setIsDownloadHandout(String isDownloadHandout) { this.isDownloadHandout = isDownloadHandout; }
        public String getLectureOrder() { return lectureOrder; }
        public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
        public String getPaperId() { return paperId; }
        public void setPaperId(String paperId) { this.paperId = paperId; }
        public int getSort() { return sort; }
        public void setSort(int sort) { this.sort = sort; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getTotalTime() { return totalTime; }
        public void setTotalTime(String totalTime) { this.totalTime = totalTime; }
        public boolean isDownLoad() { return downLoad; }
        public void setDownLoad(boolean downLoad) { this.downLoad = downLoad; }
    }
}

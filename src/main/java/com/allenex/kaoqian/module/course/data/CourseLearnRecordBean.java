/*
 * Holds one page of learning records for the paged list code. It carries paging counters, a
 * last-page flag, year and date range strings, a list of recent years and the records themselves.
 * It implements PageInterface by handing back recordList from getList, so the pager and
 * getRecordList see the same list.
 */
package com.allenex.kaoqian.module.course.data;

import com.allenex.lib.base.view.list.page.PageInterface;
import java.util.List;

public class CourseLearnRecordBean implements PageInterface<CourseLearnRecordBean.RecordListBean> {
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * lastPage is stored as sent; nothing here works it out from total, pageNo and pageSize.
     */
    private boolean lastPage;
    /**
     * Kept as a boolean, while ExamRecordBean keeps its matching value as the int specialExamFlag.
     */
    private boolean specialExam;
    private String belongYear;
    private String startDate;
    private String endDate;
    /**
     * Recent years arrive as strings, as does belongYear, so matching the two is a string
     * comparison.
     */
    private List<String> recentYears;
    private List<RecordListBean> recordList;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
    public boolean isSpecialExam() { return specialExam; }
    public void setSpecialExam(boolean specialExam) { this.specialExam = specialExam; }
    public String getBelongYear() { return belongYear; }
    public void setBelongYear(String belongYear) { this.belongYear = belongYear; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public List<String> getRecentYears() { return recentYears; }
    public void setRecentYears(List<String> recentYears) { this.recentYears = recentYears; }
    public List<RecordListBean> getRecordList() { return recordList; }
    public void setRecordList(List<RecordListBean> recordList) { this.recordList = recordList; }
    /**
     * Returns the very same list object as getRecordList: setRecordList changes what the pager
     * sees, and a null recordList reaches the pager as null.
     */
    @Override public List<RecordListBean> getList() { return recordList; }
    public static class RecordListBean {
        private String courseId;
        private String courseName;
        private String lectrueId;
        private String lectureName;
        /**
         * lectureOrder is a string, so sorting records by it compares text, not numbers.
         */
        private String lectureOrder;
        private String chapterName;
        /**
         * createDate is a string, so any date handling happens outside this class.
         */
        private String createDate;

        public String getCourseId() { return courseId; }
        public void setCourseId(String courseId) { this.courseId = courseId; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getLectrueId() { return lectrueId; }
        public void setLectrueId(String lectrueId) { this.lectrueId = lectrueId; }
        public String getLectureName() { return lectureName; }
        public void setLectureName(String lectureName) { this.lectureName = lectureName; }
        public String getLectureOrder() { return lectureOrder; }
        public void setLectureOrder(String lectureOrder) { this.lectureOrder = lectureOrder; }
        public String getChapterName() { return chapterName; }
        public void setChapterName(String chapterName) { this.chapterName = chapterName; }
        public String getCreateDate() { return createDate; }
        public void setCreateDate(String createDate) { this.createDate = createDate; }
    }
}

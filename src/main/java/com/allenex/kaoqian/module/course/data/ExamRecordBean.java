/*
 * Holds one page of exam records for the paged list code, with the same paging, year and date
 * fields as CourseLearnRecordBean. Its getList is the plain getter of list, so it also serves as
 * the PageInterface accessor and returns that same list object.
 */
package com.allenex.kaoqian.module.course.data;

import com.allenex.lib.base.view.list.page.PageInterface;
import java.util.List;

public class ExamRecordBean implements PageInterface<ExamRecordBean.ListBean> {
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * Stored as sent; nothing here derives it from total and the paging fields.
     */
    private boolean lastPage;
    /**
     * Kept as an int flag, where CourseLearnRecordBean keeps the boolean specialExam; no values
     * for it are defined here.
     */
    private int specialExamFlag;
    private String belongYear;
    private String startDate;
    private String endDate;
    private List<String> recentYears;
    private List<ListBean> list;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getPageNo() { return pageNo; }
    public void setPageNo(int pageNo) { this.pageNo = pageNo; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
    public int getSpecialExamFlag() { return specialExamFlag; }
    public void setSpecialExamFlag(int specialExamFlag) { this.specialExamFlag = specialExamFlag; }
    public String getBelongYear() { return belongYear; }
    public void setBelongYear(String belongYear) { this.belongYear = belongYear; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public List<String> getRecentYears() { return recentYears; }
    public void setRecentYears(List<String> recentYears) { this.recentYears = recentYears; }
    public List<ListBean> getList() { return list; }
    /**
     * Replacing the list here also replaces what the pager gets from getList, since both use the
     * same field.
     */
    public void setList(List<ListBean> list) { this.list = list; }
    public static class ListBean {
        /**
         * id and startTime are longs, unlike the string ids and dates of the other record beans,
         * so they can hold values beyond the int range.
         */
        private long id;
        /**
         * recordTableFlag is a string with no values defined here.
         */
        private String recordTableFlag;
        private String paperName;
        private String papertypeName;
        /**
         * startTime is a bare long, and this class does not fix its unit.
         */
        private long startTime;

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public String getRecordTableFlag() { return recordTableFlag; }
        public void setRecordTableFlag(String recordTableFlag) { this.recordTableFlag = recordTableFlag; }
        public String getPaperName() { return paperName; }
        public void setPaperName(String paperName) { this.paperName = paperName; }
        public String getPapertypeName() { return papertypeName; }
        public void setPapertypeName(String papertypeName) { this.papertypeName = papertypeName; }
        public long getStartTime() { return startTime; }
        public void setStartTime(long startTime) { this.startTime = startTime; }
    }
}

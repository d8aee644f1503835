/*
 * Holds a list of reports, each with an id and a display name. Both classes are plain getter and
 * setter beans with no logic.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class ReportTypeListBean {
    /**
     * Null until set. getReportList returns this same list reference, so callers see and change
     * the stored list.
     */
    private List<ReportListBean> reportList;

    public List<ReportListBean> getReportList() { return reportList; }
    public void setReportList(List<ReportListBean> reportList) { this.reportList = reportList; }
    public static class ReportListBean {
        private String reportId;
        private String reportName;

        public String getReportId() { return reportId; }
        public void setReportId(String reportId) { this.reportId = reportId; }
        public String getReportName() { return reportName; }
        public void setReportName(String reportName) { this.reportName = reportName; }
    }
}

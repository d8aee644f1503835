/*
 * Holds the report reasons the server offers for a post or comment. Each reason is a
 * ReportListBean pairing an int reportId with its display name.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The report reasons the server offers for a post or comment.
 */
public class ReportTypeBean implements Serializable {
    private List<ReportListBean> reportList;

    public List<ReportListBean> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }

    /**
     * reportId is the key of a reason and reportName the text shown. As a primitive int, the id
     * reads 0 until set.
     */
    public static class ReportListBean implements Serializable {
        private String reportName;
        private int reportId;

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }
    }
}

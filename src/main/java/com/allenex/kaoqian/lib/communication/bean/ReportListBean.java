package com.allenex.kaoqian.lib.communication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 举报类型列表
 */
public class ReportListBean implements Serializable {

    private List<ReportList> reportList;

    public List<ReportList> getReportList() {
        return reportList;
    }

    public void setReportList(List<ReportList> reportList) {
        this.reportList = reportList;
    }

    /**
     * 一种举报类型
     */
    public static class ReportList implements Serializable {

        private int reportId;

        private String reportName;

        public int getReportId() {
            return reportId;
        }

        public void setReportId(int reportId) {
            this.reportId = reportId;
        }

        public String getReportName() {
            return reportName;
        }

        public void setReportName(String reportName) {
            this.reportName = reportName;
        }
    }
}

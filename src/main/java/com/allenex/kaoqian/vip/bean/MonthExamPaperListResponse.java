/*
 * Wraps a list of monthly exam papers and exposes it twice: through getPaperList for direct use
 * and through getList for the NoPageInterface contract. Each PaperBean carries two ids, a name,
 * start and end times as strings, a description, an int status and a URL string. Both getters
 * return the same list reference, so a caller reading through the interface sees every
 * setPaperList change.
 */
package com.allenex.kaoqian.vip.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.allenex.lib.base.view.list.nopage.NoPageInterface;

public class MonthExamPaperListResponse implements Serializable, NoPageInterface<MonthExamPaperListResponse.PaperBean> {

    private List<PaperBean> paperList;

    public List<PaperBean> getPaperList() {
        return paperList;
    }

    public void setPaperList(List<PaperBean> paperList) {
        this.paperList = paperList;
    }

    public static class PaperBean implements Serializable {
        /**
         * id and paperId are separate longs that both start at 0, and nothing here links one to
         * the other.
         */
        private long id;
        private long paperId;
        private String name;
        private String startTime;
        private String endTime;
        private String description;
        private int status;
        /**
         * Stored as given; this class neither builds nor checks the URL.
         */
        private String pcExamUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPcExamUrl() {
            return pcExamUrl;
        }

        public void setPcExamUrl(String pcExamUrl) {
            this.pcExamUrl = pcExamUrl;
        }

    }

    /**
     * Returns paperList itself. That list is null until setPaperList runs, so an interface caller
     * gets null rather than an empty list in that case.
     */
    @Override
    public List<PaperBean> getList() {
        return paperList;
    }
}

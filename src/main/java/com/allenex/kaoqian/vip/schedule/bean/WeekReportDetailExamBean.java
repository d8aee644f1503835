/*
 * Summarises exam results as an int correct rate, total and wrong counts as longs, and a tree that
 * runs from yearsList to SeasonBean, then ChapterBean, then KpBean. Each level holds only a name
 * and the next list, and counts sit on the top bean and on each KpBean. No getter sums the KpBean
 * counts or computes correctRate, so the top values are stored independently.
 */
package com.allenex.kaoqian.vip.schedule.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeekReportDetailExamBean implements Serializable {

    /**
     * Set directly, not derived: totalCount 20 and totalWrongCount 5 leave correctRate at 0 until
     * setCorrectRate is called.
     */
    private int correctRate;
    private long totalCount;
    private long totalWrongCount;
    private List<YearsListBean> yearsList;

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalWrongCount() {
        return totalWrongCount;
    }

    public void setTotalWrongCount(long totalWrongCount) {
        this.totalWrongCount = totalWrongCount;
    }

    public List<YearsListBean> getYearsList() {
        return yearsList;
    }

    public void setYearsList(List<YearsListBean> yearsList) {
        this.yearsList = yearsList;
    }

    public static class YearsListBean implements Serializable {
        private String yearsName;
        private List<SeasonBean> seasonList;

        public String getYearsName() {
            return yearsName;
        }

        public void setYearsName(String yearsName) {
            this.yearsName = yearsName;
        }

        public List<SeasonBean> getSeasonList() {
            return seasonList;
        }

        public void setSeasonList(List<SeasonBean> seasonList) {
            this.seasonList = seasonList;
        }

    }

    /**
     * Each entry in a year's list groups by subjectName and has its own chapter list.
     */
    public static class SeasonBean implements Serializable {
        private String subjectName;
        private List<ChapterBean> chapterList;

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public List<ChapterBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterBean> chapterList) {
            this.chapterList = chapterList;
        }

    }

    /**
     * Distinct from WeekReportDetailBean.ChapterBean, even though both are nested ChapterBean
     * types in this package; this one holds KpBean entries.
     */
    public static class ChapterBean implements Serializable {
        private String chapterName;
        private List<KpBean> kpList;

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public List<KpBean> getKpList() {
            return kpList;
        }

        public void setKpList(List<KpBean> kpList) {
            this.kpList = kpList;
        }

    }

    public static class KpBean implements Serializable {
        private String kpName;
        /**
         * wrongCount and totalCount are separate longs, and nothing here keeps wrongCount at or
         * below totalCount.
         */
        private long wrongCount;
        private long totalCount;

        public String getKpName() {
            return kpName;
        }

        public void setKpName(String kpName) {
            this.kpName = kpName;
        }

        public long getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(long wrongCount) {
            this.wrongCount = wrongCount;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

    }

}

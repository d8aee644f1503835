/*
 * Describes a paged list of exam records; the paging data comes from BasePageResponseBean and each
 * item is a ListBean. A ListBean holds a record's ids and names, how the paper was built, its
 * creation time, a status, its answer counts and a correct rate.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

public class ExamRecordList extends BasePageResponseBean<ExamRecordList.ListBean> {

    /**
     * Each item of the page; the three ids are longs, so keep them long when passing them on.
     */
    public static class ListBean {
        //试卷生成成功后的记录Id
        private long examRecordId;
        //试卷id
        private long paperId;
        //试卷名称
        private String recordPaperName;
        //试卷类型Id
        private long paperTypeId;
        //试卷类型名称
        private String paperTypeName;
        /**
         * buildType, buildWay and status below are bare integer codes; this class defines no
         * constants for them, so check the data's source before comparing them.
         */
        private int buildType;
        private int buildWay;
        //试卷创建时间
        private String paperCreateTime;
        private int status;
        /**
         * rightCount and totalCount are stored as given; 7 right of 10 would be 0.7 or 70 as a
         * rate, but rightPercent is not derived from them here, so the two can disagree.
         */
        private int rightCount;
        private int totalCount;
        //正确率
        private double rightPercent;
        /**
         * Stored on its own and not computed from totalCount and rightCount.
         */
        private int remainCount;

        public long getExamRecordId() {
            return examRecordId;
        }

        public void setExamRecordId(long examRecordId) {
            this.examRecordId = examRecordId;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public String getRecordPaperName() {
            return recordPaperName;
        }

        public void setRecordPaperName(String recordPaperName) {
            this.recordPaperName = recordPaperName;
        }

        public long getPaperTypeId() {
            return paperTypeId;
        }

        public void setPaperTypeId(long paperTypeId) {
            this.paperTypeId = paperTypeId;
        }

        public String getPaperTypeName() {
            return paperTypeName;
        }

        public void setPaperTypeName(String paperTypeName) {
            this.paperTypeName = paperTypeName;
        }

        public int getBuildType() {
            return buildType;
        }

        public void setBuildType(int buildType) {
            this.buildType = buildType;
        }

        public int getBuildWay() {
            return buildWay;
        }

        public void setBuildWay(int buildWay) {
            this.buildWay = buildWay;
        }

        public String getPaperCreateTime() {
            return paperCreateTime;
        }

        public void setPaperCreateTime(String paperCreateTime) {
            this.paperCreateTime = paperCreateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public double getRightPercent() {
            return rightPercent;
        }

        public void setRightPercent(double rightPercent) {
            this.rightPercent = rightPercent;
        }

        public int getRemainCount() {
            return remainCount;
        }

        public void setRemainCount(int remainCount) {
            this.remainCount = remainCount;
        }
    }
}

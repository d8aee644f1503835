/*
 * Holds exam summary figures: the correct rate, the number of questions done and a rank, one exam
 * record, and a list of paper types with their progress. ExamRecordBean and PaperTypeListBean are
 * plain nested holders; nothing here computes one value from another or orders the list.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamHome {

    /**
     * Stored as a double; this class does not fix whether it is a fraction or a percentage, so
     * check the data's source before formatting it.
     */
    private double correctPercent;
    private int doneQuestionNum;
    private int rank;
    /**
     * A single nested record that stays null unless set, so check it before reading its ids.
     */
    private ExamRecordBean examRecord;
    private List<PaperTypeListBean> paperTypeList;

    public double getCorrectPercent() {
        return correctPercent;
    }

    public void setCorrectPercent(double correctPercent) {
        this.correctPercent = correctPercent;
    }

    public int getDoneQuestionNum() {
        return doneQuestionNum;
    }

    public void setDoneQuestionNum(int doneQuestionNum) {
        this.doneQuestionNum = doneQuestionNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ExamRecordBean getExamRecord() {
        return examRecord;
    }

    public void setExamRecord(ExamRecordBean examRecord) {
        this.examRecord = examRecord;
    }

    public List<PaperTypeListBean> getPaperTypeList() {
        return paperTypeList;
    }

    public void setPaperTypeList(List<PaperTypeListBean> paperTypeList) {
        this.paperTypeList = paperTypeList;
    }

    /**
     * Identifies one exam paper and its record; the three ids are longs, so keep them long when
     * passing them on to avoid truncation.
     */
    public static class ExamRecordBean {

        /**
         * An integer status code whose values this class does not define.
         */
        private int markStatus;
        private long paperId;
        private String paperName;
        private long paperTypeId;
        private long examRecordId;

        public int getMarkStatus() {
            return markStatus;
        }

        public void setMarkStatus(int markStatus) {
            this.markStatus = markStatus;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public long getPaperTypeId() {
            return paperTypeId;
        }

        public void setPaperTypeId(long paperTypeId) {
            this.paperTypeId = paperTypeId;
        }

        public long getExamRecordId() {
            return examRecordId;
        }

        public void setExamRecordId(long examRecordId) {
            this.examRecordId = examRecordId;
        }
    }

    /**
     * One paper type with its progress; paperTypeId has the same long type as ExamRecordBean's,
     * which lets a record be matched to its type.
     */
    public static class PaperTypeListBean {

        private int msgType;
        private int totalPaperCount;
        /**
         * Done and total counts are kept separately; 3 and 10 could be shown as 3/10, but nothing
         * here stops donePaperCount from exceeding totalPaperCount or computes any ratio.
         */
        private int donePaperCount;
        private String tipMsg;
        private long paperTypeId;
        private String paperTypeName;
        /**
         * Only stored; paperTypeList is not sorted by it here, so a caller wanting that order must
         * sort the list itself.
         */
        private int sort;

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getTotalPaperCount() {
            return totalPaperCount;
        }

        public void setTotalPaperCount(int totalPaperCount) {
            this.totalPaperCount = totalPaperCount;
        }

        public int getDonePaperCount() {
            return donePaperCount;
        }

        public void setDonePaperCount(int donePaperCount) {
            this.donePaperCount = donePaperCount;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public void setTipMsg(String tipMsg) {
            this.tipMsg = tipMsg;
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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}

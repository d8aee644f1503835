/*
 * Data holder for a daily exercise summary: a submitted paper count, a reward date kept as a
 * String, and a list of AppPaperListBean entries, one per paper. No logic runs here; every
 * accessor reads or writes its field unchanged, so an unset list stays null and an unset number
 * stays 0.
 */
package com.allenex.kaoqian.module.home.bean;

import java.util.List;

public class DailyExerciseBean {

    private int submitPaperCount;
    private String rewardPaperDate;
    /**
     * Null until setAppPaperList is called, so iterating an unset bean throws.
     */
    private List<AppPaperListBean> appPaperList;

    public int getSubmitPaperCount() {
        return submitPaperCount;
    }

    public void setSubmitPaperCount(int submitPaperCount) {
        this.submitPaperCount = submitPaperCount;
    }

    public List<AppPaperListBean> getAppPaperList() {
        return appPaperList;
    }

    public void setAppPaperList(List<AppPaperListBean> appPaperList) {
        this.appPaperList = appPaperList;
    }

    public String getRewardPaperDate() {
        return rewardPaperDate;
    }

    public void setRewardPaperDate(String rewardPaperDate) {
        this.rewardPaperDate = rewardPaperDate;
    }

    /**
     * One paper entry with an int position, a long paperId and several String ids and flags; Java
     * defaults apply to any field left unset.
     */
    public static class AppPaperListBean {

        private int position;
        /**
         * A long, so ids beyond the int range are kept whole.
         */
        private long paperId;
        private String subjectId;
        private int status;
        /**
         * isReward is an int while isReceiveReward below is a String, so the two flags are tested
         * in different ways.
         */
        private int isReward;
        private String recordId;
        private String recordTableFlag;
        private String code;
        private String isReceiveReward;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getIsReward() {
            return isReward;
        }

        public void setIsReward(int isReward) {
            this.isReward = isReward;
        }

        public long getPaperId() {
            return paperId;
        }

        public void setPaperId(long paperId) {
            this.paperId = paperId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getRecordTableFlag() {
            return recordTableFlag;
        }

        public void setRecordTableFlag(String recordTableFlag) {
            this.recordTableFlag = recordTableFlag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getIsReceiveReward() {
            return isReceiveReward;
        }

        public void setIsReceiveReward(String isReceiveReward) {
            this.isReceiveReward = isReceiveReward;
        }
    }
}

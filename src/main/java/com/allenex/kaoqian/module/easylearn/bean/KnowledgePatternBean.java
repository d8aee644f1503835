/*
 * Holds a kpIntroduce string, a voiceIntroduce string and a list of subjects with their unlock
 * progress. Each UnlockListBean carries a cover picture, season and subject ids, a name, an
 * unlocked count, a sort value and a total count.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class KnowledgePatternBean {

    private String kpIntroduce;
    private String voiceIntroduce;
    /**
     * Stays null unless set; it is not sorted by sort here.
     */
    private List<UnlockListBean> unlockList;

    public String getKpIntroduce() {
        return kpIntroduce;
    }

    public void setKpIntroduce(String kpIntroduce) {
        this.kpIntroduce = kpIntroduce;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public List<UnlockListBean> getUnlockList() {
        return unlockList;
    }

    public void setUnlockList(List<UnlockListBean> unlockList) {
        this.unlockList = unlockList;
    }

    public static class UnlockListBean {

        private String coverPicture;
        /**
         * Season and subject ids are ints here, while KpVoiceInfo keeps its id as a long.
         */
        private int seasonId;
        private int subjectId;
        private String subjectName;
        /**
         * unlockCount is an int but totalCount is a String, so showing progress such as 2 of 5
         * needs totalCount parsed first, and Integer.parseInt throws NumberFormatException if it
         * is null or not numeric.
         */
        private int unlockCount;
        private int sort;
        private String totalCount;

        public String getCoverPicture() {
            return coverPicture;
        }

        public void setCoverPicture(String coverPicture) {
            this.coverPicture = coverPicture;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getUnlockCount() {
            return unlockCount;
        }

        public void setUnlockCount(int unlockCount) {
            this.unlockCount = unlockCount;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }
    }
}

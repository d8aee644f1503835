/*
 * Holds a record for one userExtendId together with a list of ListenListBean entries, each tying a
 * kpId to a listen time, a date and a current play time.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class UserKpRecordVo {

    /**
     * userExtendId : 42
     */

    private long userExtendId;
    private List<ListenListBean> listenList;

    /**
     * userExtendId is a long here but a String in PKRankBean.UserRankList, so matching the two
     * needs a conversion, e.g. Long.toString(42) gives "42".
     */
    public long getUserExtendId() {
        return userExtendId;
    }

    public void setUserExtendId(long userExtendId) {
        this.userExtendId = userExtendId;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }

    public static class ListenListBean {
        /**
         * kpId : 2
         * listenTime : 69
         * currentPlayTime : 100
         */

        private long kpId;
        private int listenTime;
        private String listenDate;
        /**
         * currentPlayTime is a String although the sample gives 100 as a number, while listenTime
         * is an int; listenDate is likewise kept as unparsed text.
         */
        private String currentPlayTime;

        public long getKpId() {
            return kpId;
        }

        public void setKpId(long kpId) {
            this.kpId = kpId;
        }

        public int getListenTime() {
            return listenTime;
        }

        public void setListenTime(int listenTime) {
            this.listenTime = listenTime;
        }

        public String getListenDate() {
            return listenDate;
        }

        public void setListenDate(String listenDate) {
            this.listenDate = listenDate;
        }

        public String getCurrentPlayTime() {
            return currentPlayTime;
        }

        public void setCurrentPlayTime(String currentPlayTime) {
            this.currentPlayTime = currentPlayTime;
        }
    }
}

/*
 * Fits a paged learning-record response to BasePageResponseBean by overriding getList and getTotal
 * to return its own LearnInfo list and Total count. Each LearnInfoBean row holds a channel id and
 * name, a live-status string, a learning duration and a date, all as strings.
 */
package com.allenex.kaoqian.module.live.bean;

import com.allenex.kaoqian.lib.communication.bean.BasePageResponseBean;

import java.util.List;

public class LiveRecordBean extends BasePageResponseBean<LiveRecordBean.LearnInfoBean> {

    /**
     * The outer Date is separate from each row's Date; nothing here links them.
     */
    private String Date;
    private int Total;
    private List<com.allenex.kaoqian.module.live.bean.LiveRecordBean.LearnInfoBean> LearnInfo;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Returns the same reference as getLearnInfo, null until setLearnInfo is called.
     */
    @Override
    public List<com.allenex.kaoqian.module.live.bean.LiveRecordBean.LearnInfoBean> getList() {
        return LearnInfo;
    }

    /**
     * Returns Total as set, not the size of LearnInfo. A page of 10 rows may report a Total of 35.
     */
    @Override
    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public List<com.allenex.kaoqian.module.live.bean.LiveRecordBean.LearnInfoBean> getLearnInfo() {
        return LearnInfo;
    }

    public void setLearnInfo(List<com.allenex.kaoqian.module.live.bean.LiveRecordBean.LearnInfoBean> learnInfo) {
        LearnInfo = learnInfo;
    }

    public static class LearnInfoBean {
        private String ChannelId;
        private String ChannelName;
        private String LiveStatus;
        private String LearnDuration;
        private String Date;

        public String getChannelId() {
            return ChannelId;
        }

        public void setChannelId(String ChannelId) {
            this.ChannelId = ChannelId;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public void setChannelName(String ChannelName) {
            this.ChannelName = ChannelName;
        }

        public String getLiveStatus() {
            return LiveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            LiveStatus = liveStatus;
        }

        public String getLearnDuration() {
            return LearnDuration;
        }

        public void setLearnDuration(String LearnDuration) {
            this.LearnDuration = LearnDuration;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }
    }
}

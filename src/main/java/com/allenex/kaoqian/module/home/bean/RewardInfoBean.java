/*
 * Pairs a picture prefix String with a RewardListBean reward record; the accessors only store and
 * return them.
 */
package com.allenex.kaoqian.module.home.bean;

public class RewardInfoBean {

    private String picPrefix;
    private RewardListBean rewardInfo;

    public String getPicPrefix() {
        return picPrefix;
    }

    public void setPicPrefix(String picPrefix) {
        this.picPrefix = picPrefix;
    }

    public RewardListBean getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardListBean rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

}

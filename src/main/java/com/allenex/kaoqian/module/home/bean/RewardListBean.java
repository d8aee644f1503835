/*
 * Carries one prize's three strings with plain accessors. No field is checked or derived, and each
 * stays null until set.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * One prize: its picture, its description and the link that uses it.
 */
public class RewardListBean {

    private String rewardImage;
    private String rewardContent;
    /**
     * Kept as received; nothing here opens or validates it.
     */
    private String jumpLink;

    public String getRewardImage() {
        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}

/*
 * Holds two strings for a new-user gift section, a jump link and an image, both null until set,
 * with plain getters and setters.
 */
package com.allenex.kaoqian.lib.communication.bean;

/**
 * 说明 : 新人有礼部分动态返回数据
 */
public class NewUserGiftBean {

    private String customJumpLink;
    private String studyImg;

    public String getCustomJumpLink() {
        return customJumpLink;
    }

    public void setCustomJumpLink(String customJumpLink) {
        this.customJumpLink = customJumpLink;
    }

    public String getStudyImg() {
        return studyImg;
    }

    public void setStudyImg(String studyImg) {
        this.studyImg = studyImg;
    }
}

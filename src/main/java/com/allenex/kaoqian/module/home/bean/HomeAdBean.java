/*
 * Plain data holder for one home advert: an image string, a jump link, and int values for display
 * seconds, type, exam id, user flag and show count. Every int reads 0 when unset.
 */
package com.allenex.kaoqian.module.home.bean;

public class HomeAdBean {

    private String advertImage;
    private int advertSeconds;
    private int advertType;
    /**
     * The exam id is an int here but a String in RecommendBean and in BaseHomeFragment.getExamId,
     * so comparing them needs a conversion.
     */
    private int examId;
    private int faceUser;
    private String jumpLink;
    private int showCount;

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public int getAdvertSeconds() {
        return advertSeconds;
    }

    public void setAdvertSeconds(int advertSeconds) {
        this.advertSeconds = advertSeconds;
    }

    public int getAdvertType() {
        return advertType;
    }

    public void setAdvertType(int advertType) {
        this.advertType = advertType;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getFaceUser() {
        return faceUser;
    }

    public void setFaceUser(int faceUser) {
        this.faceUser = faceUser;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}

/*
 * Holds one advert record: its image, display seconds, type, exam id, jump link and video URL. It
 * only stores values: each field is read and written through its own getter and setter, with no
 * checks on what is set.
 */
package com.allenex.kaoqian.phone.bean;

public class AdvertBean {

    /**
     * The strings start as "" rather than null, so a new bean yields empty text until a setter
     * stores something else, null included.
     */
    private String advertImage = "";
    private int advertSeconds;
    private int advertType;
    private long examId;
    private String jumpLink = "";

    private String videoUrl = "";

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

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

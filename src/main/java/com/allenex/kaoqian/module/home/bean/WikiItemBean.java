/*
 * Plain data holder for one wiki video entry, with a getter and a setter for each field and no
 * logic. String fields stay null and viewCount stays 0 until set.
 */
package com.allenex.kaoqian.module.home.bean;

/**
 * A short knowledge video (wiki) entry.
 */
public class WikiItemBean {

    private String infoId;
    private String title;
    private String videoId;
    private String imageUrl;
    /**
     * The type is carried both as an id and as a display name. The two are set separately, and
     * nothing here keeps them consistent.
     */
    private String videoTypeId;
    private String videoTypeName;
    /**
     * An int count, so it defaults to 0; any display formatting is left to the caller.
     */
    private int viewCount;
    /**
     * Stored as a plain string beside videoId; this class neither checks nor follows it.
     */
    private String jumpLink;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoTypeId() {
        return videoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        this.videoTypeId = videoTypeId;
    }

    public String getVideoTypeName() {
        return videoTypeName;
    }

    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }
}

/*
 * Holds one material's display settings (timing, switch, transparency, interval, screen
 * proportion, area and fade times) along with user, course and material ids and a zip file path,
 * using plain getters and setters. Every field is a String, so numeric-looking settings such as
 * transparency, intervalTime and fadeInTime are kept as text with no parsing or range check here.
 */
package com.allenex.lib.db.entity;

public class VideoProtect {
    private String userId;

    private String courseId;

    private String materialId;

    /**
     * The update date is kept as text, and nothing here parses it or compares it with other dates.
     */
    private String materialUpdateDate;

    private String zipFilePath;

    private String displayTime;

    /**
     * displaySwitch is a String, not a boolean, so any text, empty or null can be stored, and
     * nothing here treats a value as on or off.
     */
    private String displaySwitch;

    private String transparency;

    private String intervalTime;

    private String screenHighProportion;

    private String displayArea;

    /**
     * fadeOutTime and fadeInTime are set separately, and nothing checks them against displayTime
     * or intervalTime.
     */
    private String fadeOutTime;

    private String fadeInTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialUpdateDate() {
        return materialUpdateDate;
    }

    public void setMaterialUpdateDate(String materialUpdateDate) {
        this.materialUpdateDate = materialUpdateDate;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getDisplaySwitch() {
        return displaySwitch;
    }

    public void setDisplaySwitch(String displaySwitch) {
        this.displaySwitch = displaySwitch;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getScreenHighProportion() {
        return screenHighProportion;
    }

    public void setScreenHighProportion(String screenHighProportion) {
        this.screenHighProportion = screenHighProportion;
    }

    public String getDisplayArea() {
        return displayArea;
    }

    public void setDisplayArea(String displayArea) {
        this.displayArea = displayArea;
    }

    public String getFadeOutTime() {
        return fadeOutTime;
    }

    public void setFadeOutTime(String fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public String getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(String fadeInTime) {
        this.fadeInTime = fadeInTime;
    }
}

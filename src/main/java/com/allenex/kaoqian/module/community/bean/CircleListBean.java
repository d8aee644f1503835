/*
 * Plain data holder for one circle: its id, name, logo, introduction, announcement, member counts,
 * linked exam, manager id and flags, each read and written through a getter and setter pair. It
 * implements Serializable, so an instance can be written with Java serialization, for example into
 * a Bundle through putSerializable. Nothing here checks values; fields never set stay null, 0 or
 * false.
 */
package com.allenex.kaoqian.module.community.bean;

import java.io.Serializable;

public class CircleListBean implements Serializable {
    private String circleId;
    private String circleName;
    private String circleLogo;
    private String circleIntroduction;
    private String circleAnnouncement;
    private int memberCount;
    /**
     * Kept apart from memberCount; no code here compares the two or enforces the limit.
     */
    private int limitMemberCount;
    private int examId;

    /**
     * The open flag is stored as a String, not a boolean, and passed through unchanged.
     */
    private String isOpen; // 圈子是否开放
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCircleId() {
        return circleId;
    }
    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleLogo() {
        return circleLogo;
    }

    public void setCircleLogo(String circleLogo) {
        this.circleLogo = circleLogo;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public String getCircleAnnouncement() {
        return circleAnnouncement;
    }

    public void setCircleAnnouncement(String circleAnnouncement) {
        this.circleAnnouncement = circleAnnouncement;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getLimitMemberCount() {
        return limitMemberCount;
    }

    public void setLimitMemberCount(int limitMemberCount) {
        this.limitMemberCount = limitMemberCount;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    private String examName;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    private String circleManagerId;

    public String getCircleManagerId() {
        return circleManagerId;
    }

    public void setCircleManagerId(String circleManagerId) {
        this.circleManagerId = circleManagerId;
    }

    private boolean isRecommend;

    public boolean isIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * isVerified is returned as the raw int, while isV is only exposed as a boolean.
     */
    private int isVerified;
    private int isV;

    /**
     * True only when isV is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isIsV() {
        return isV == 1;
    }

    public void setIsV(int isV) {
        this.isV = isV;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }



}

/*
 * Supplies a do-nothing PlayerInfoCallback whose getters return null, zero, false or fixed
 * defaults and whose void callbacks are empty, so a subclass can override only the callbacks it
 * needs.
 */
package com.allenex.lib.player.bean;

import com.allenex.lib.db.entity.Lecture;

public class PlayerInfoCallbackAdapter implements PlayerInfoCallback {
    @Override
    public String getVideoId() {
        return null;
    }

    @Override
    public int getFrom() {
        return 0;
    }

    @Override
    public Long getCourseId() {
        return null;
    }

    @Override
    public Long getLectureId() {
        return null;
    }

    @Override
    public void backPress() {

    }

    @Override
    public String getPlanId() {
        return null;
    }

    @Override
    public String getPlanUserExtendId() {
        return null;
    }

    @Override
    public String getPlanType() {
        return null;
    }

    /**
     * Unlike most getters here, this defaults to true, so a subclass that does not override it
     * reports that subtitles exist.
     */
    @Override
    public boolean hasCourseSubtitle() {
        return true;
    }

    @Override
    public String hasCourseSubtitleMessage() {
        return null;
    }

    /**
     * Returns an empty string rather than null, so callers can use the value without a null check.
     */
    @Override
    public String getCourseCorrectionsLectureId() {
        return "";
    }

    @Override
    public String getSubtitleDictionary() {
        return null;
    }

    @Override
    public Boolean getMasterPlayerType() {
        return null;
    }

    @Override
    public String getRoomId() {
        return null;
    }

    @Override
    public CourseSwitchTeacherListBean getCourseSwitchTeacherListBean() {
        // Returns the empty bean from CourseSwitchTeacherListBean rather than null.
        return CourseSwitchTeacherListBean.getEmptyCourseTeacherListBean();
    }

    @Override
    public Lecture getLecture() {
        return null;
    }

    @Override
    public void updateLowLightMode(Boolean isLowLightMode) {
    }

    @Override
    public boolean getDisableFirstUseLearnRecord() {
        return false;
    }

    @Override
    public void retryInitConfigOrIM() {

    }
}

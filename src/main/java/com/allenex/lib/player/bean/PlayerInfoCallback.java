/*
 * Lets the player ask its host for the current course, lecture, plan, video and room identifiers,
 * subtitle state and teacher list, and report low-light mode, retries and back presses back to it.
 */
package com.allenex.lib.player.bean;

import com.allenex.lib.db.entity.Lecture;

public interface PlayerInfoCallback {

    Long getCourseId();

    Long getLectureId();

    String getPlanUserExtendId();

    String getPlanId();

    String getVideoId();

    int getFrom();

    String getPlanType();

    /**
     * A boxed Boolean, so an implementation may return null. Check it before unboxing.
     */
    Boolean getMasterPlayerType();

    Lecture getLecture();

    String getCourseCorrectionsLectureId();

    String getSubtitleDictionary();

    CourseSwitchTeacherListBean getCourseSwitchTeacherListBean();

    void updateLowLightMode(Boolean isLowLightMode);

    boolean hasCourseSubtitle();

    String hasCourseSubtitleMessage();

    void retryInitConfigOrIM();

    void backPress();

    String getRoomId();

    boolean getDisableFirstUseLearnRecord();

}

/*
 * Keeps the course module's small settings in the "course_sp" preferences store, each opened
 * through getSp(), with one getter and setter per key. Most getters pass a default, so an unset
 * key still yields a value, such as true for expanded stages and false for hidden tips. The
 * lecture HTTPS flag falls back to a server-supplied string when no local choice is stored. Course
 * and exam stage expansion keys include the current user id, so each user on the device keeps
 * separate expand states, while tip-hide keys carry only a course id.
 */
package com.allenex.kaoqian.module.course.util;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.SPUtils;

public class CourseSp {

    private static final String NAME = "course_sp";
    private static final String IS_LECTURE_HTTPS = "is_lecture_https";
    private static final String IS_LECTURE_HTTPS_SERVER = "is_lecture_https_server";
    private static final String SHOW_RECORD_COUNT = "show_record_count";
    private static final String IS_LAUNCHER_PLAYER_SILENCE = "is_launcher_player_silence";
    /**
     * Filled by String.format with user id, type and position; for example, user id 42, type
     * "video" and pos 3 give "course_stage_expand_42_video_3".
     */
    private static final String COURSE_STAGE_EXPAND = "course_stage_expand_%s_%s_%s";
    private static final String EXAM_STAGE_EXPAND = "exam_stage_expand_%s_%s";
    private static final String COURSE_TIP_HIDE = "course_tip_hide_%s";
    public static final String IS_FIRST_ON_CLICK = "is_first_on_click_2.7.7";
    private static final String CHANGE_EXAM_HINT = "change_exam_hint";

    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    public static boolean getIsLectureHttps() {
        // Until setIsLectureHttps stores a value, the result follows the server option read below.
        return getSp().getBoolean(IS_LECTURE_HTTPS, getIsLectureHttpsServerOption());
    }

    public static void setIsLectureHttps(boolean enable) {
        getSp().put(IS_LECTURE_HTTPS, enable);
    }

    public static boolean getIsLectureHttpsServerOption() {
        // The option is kept as a string; only exactly "1" means true, so a missing key (read as
        // "0"), an empty string or any other text all give false.
        String value = getSp().getString(IS_LECTURE_HTTPS_SERVER, "0");
        if ("1".equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes the raw string as given, so getIsLectureHttpsServerOption does the "1" check on read.
     */
    public static void setIsLectureHttpsServerOption(String isLectureHttpsServerOption) {
        getSp().put(IS_LECTURE_HTTPS_SERVER, isLectureHttpsServerOption);
    }

    public static boolean isLauncherPlayerSilence() {
        // Defaults to true when nothing has been stored.
        return getSp().getBoolean(IS_LAUNCHER_PLAYER_SILENCE, true);
    }

    public static void setLauncherPlayerSilence(boolean enable) {
        getSp().put(IS_LAUNCHER_PLAYER_SILENCE, enable);
    }

    public static int getShowRecordCount() {
        // Defaults to 1 when nothing has been stored.
        return getSp().getInt(SHOW_RECORD_COUNT, 1);
    }

    public static void setShowRecordCount(int count) {
        getSp().put(SHOW_RECORD_COUNT, count);
    }

    public static boolean isShowChangeExamHint() {
        return getSp().getBoolean(CHANGE_EXAM_HINT, true);
    }

    public static void setShowChangeExam(boolean show) {
        getSp().put(CHANGE_EXAM_HINT,show);
    }

    public static boolean isCourseStageExpand(String type, int pos) {
        // The key includes CommunicationSp.getUserId(), so the same type and pos read a different
        // entry for each user, and stages start expanded.
        return getSp().getBoolean(String.format(COURSE_STAGE_EXPAND, CommunicationSp.getUserId(), type, pos), true);
    }

    public static void setCourseStageExpand(String type, int pos, boolean enable) {
        getSp().put(String.format(COURSE_STAGE_EXPAND, CommunicationSp.getUserId(), type, pos), enable);
    }

    public static boolean isExamStageExpand(String type) {
        // Like the course key but without a position, so one flag covers each exam type per user.
        return getSp().getBoolean(String.format(EXAM_STAGE_EXPAND, CommunicationSp.getUserId(), type), true);
    }

    public static void setExamStageExpand(String type, boolean enable) {
        getSp().put(String.format(EXAM_STAGE_EXPAND, CommunicationSp.getUserId(), type), enable);
    }

    public static void setCourseTipHide(int courseId) {
        // Only ever writes true; nothing in this class clears the flag, and the key is shared by
        // every user on the device.
        getSp().put(String.format(COURSE_TIP_HIDE, courseId), true);
    }

    public static boolean isCourseTipHide(int courseId) {
        return getSp().getBoolean(String.format(COURSE_TIP_HIDE, courseId), false);
    }
}

/*
 * Keeps small per-user values of the mine screens in a preferences file named mine, accessed
 * through SPUtils with one key per value. The int getters return 0 when a key was never written.
 * Address, work and sex have setters only. The push device token is read from CommunicationSp, not
 * from this file.
 */
package com.allenex.kaoqian.module.mine.utils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.SPUtils;

/**
 * What the mine page keeps of the user between visits.
 */
public class MineSp {

    private static final String NAME = "mine";

    private static final String OPEN_COURSE_POSITION = "open_course_position";
    private static final String ACTIVE_NUM = "active_num";
    private static final String LIKE_NUM = "like_num";
    private static final String ADDRESS = "address";
    private static final String WORK = "work";
    private static final String SEX = "sex";
    private static final String EXAMS = "exams";

    /**
     * Looked up on every call instead of cached; every accessor goes to the same named file.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    public static int getUserOpenCoursePosition() {
        return getSp().getInt(OPEN_COURSE_POSITION, 0);
    }

    public static void setUserOpenCoursePosition(int position) {
        getSp().put(OPEN_COURSE_POSITION, position);
    }

    public static int getUserActiveNum() {
        return getSp().getInt(ACTIVE_NUM, 0);
    }

    public static void setUserActiveNum(int num) {
        getSp().put(ACTIVE_NUM, num);
    }

    public static int getUserLikeNum() {
        return getSp().getInt(LIKE_NUM, 0);
    }

    public static void setUserLikeNum(int num) {
        getSp().put(LIKE_NUM, num);
    }

    public static void setUserAddress(String address) {
        getSp().put(ADDRESS, address);
    }

    public static void setUserWork(String work) {
        getSp().put(WORK, work);
    }

    public static void setUserSex(String sex) {
        getSp().put(SEX, sex);
    }

    public static String getUserExams() {
        // No default is passed here, so a missing key yields whatever SPUtils.getString returns on
        // its own.
        return getSp().getString(EXAMS);
    }

    public static void setUserExams(String exams) {
        // Exams are kept as one string, so any list must be encoded by the caller before saving.
        getSp().put(EXAMS, exams);
    }

    /**
     * The push device token the app registered with.
     */
    public static String getUMDeviceToken() {
        return CommunicationSp.getDeviceToken();
    }
}

/*
 * Stores live-module settings in the SPUtils preference store named live_module. It keeps three
 * values: whether the exam paper comes first, the nickname of a user who is not logged in, and the
 * live user id. Each accessor looks the store up again by name through getSp.
 */
package com.allenex.kaoqian.module.live.sp;

import com.allenex.lib.base.utils.SPUtils;

public class LiveSp {

    private static final String NAME = "live_module";
    //试卷考试顺序
    private static final String LIVE_EXAM_FIRST = "live_exam_first";
    //未登录用户昵称
    private static final String LIVE_UNLOGIN_NAME = "live_unlogin_name";
    //直播用户id
    private static final String LIVE_USER_UUID = "live_user_uuid";

    /**
     * The store is fetched by name on every call rather than kept in a field, so every getter and
     * setter goes through this one lookup.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * 试卷考试顺序
     */
    public static void setLiveExamFirst(boolean first) {
        getSp().put(LIVE_EXAM_FIRST, first);
    }

    public static boolean isLiveExamFirst() {
        // A flag that was never written reads as true.
        return getSp().getBoolean(LIVE_EXAM_FIRST,true);
    }

    /**
     * 未登录用户昵称
     */
    public static String getNickName() {
        // Both string values read as an empty string until a setter has stored something.
        return getSp().getString(LIVE_UNLOGIN_NAME, "");
    }

    public static void setNickName(String nickName) {
        getSp().put(LIVE_UNLOGIN_NAME, nickName);
    }

    /**
     * 直播用户id
     */
    public static String getLiveUUID() {
        return getSp().getString(LIVE_USER_UUID, "");
    }

    public static void setLiveUUID(String liveUUID) {
        getSp().put(LIVE_USER_UUID, liveUUID);
    }

}

/*
 * Stores community-screen values and flags as key-value pairs in the preferences store named by
 * NAME, with each pair of static accessors reading or writing one key through getSp. A getter
 * returns a default when its key was never written: an empty string for text, 0 for the two int
 * values, true for ALL_DYNAMIC_LIST_IS_FIRST and IS_RELEASE, and false for the other flags.
 * checkUserInfo reads the user's avatar and name from CommunicationSp, not from this store, and
 * opens the profile-completion route when either one is empty.
 */
package com.allenex.kaoqian.module.community.sp;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SPUtils;
import com.allenex.lib.router.Router;

public class CommunitySp {
    private static final String NAME = "community";
    /**
     * 圈子名称
     */
    private static final String CIRCLE_NAME = "circle_name";
    /**
     * 圈子详情首页logo图片
     */
    private static final String CIRCLE_DETAILS_LOGO = "circle_details_logo";
    /**
     * 手动刷新后全部动态末尾选中标识
     */
    private static final String ALL_DYNAMIC_LIST_IS_FIRST = "all_dynamic_list_is_first";
    /**
     * 话题名称
     */
    private static final String TOPIC_NAME = "topic_name";
    /**
     * 话题id
     */
    private static final String TOPIC_ID = "topic_id";
    /**
     * 是否为发布状态
     */
    private static final String IS_RELEASE = "is_release";
    /**
     * 是否首次启动
     */
    private static final String IS_FIRST_START = "is_first_start";
    /**
     * 动态id
     */
    private static final String DYNAMIC_ID = "dynamic_id";
    /**
     * 圈子审核状态
     */
    private static final String CIRCLE_CHECK = "circle_check";
    /**
     * 判断是否启动了首页的刷新
     */
    private static final String IS_HOME_REFRESH = "is_home_refresh";
    /**
     * 圈子详情页判断发布话题是否报错
     */
    private static final String IS_ERROR = "is_error";
    /**
     * 蓝V认证
     */
    private static final String IS_BLUE_V = "is_blue_v";

    /**
     * The store is looked up on every call rather than cached in a field, so every accessor
     * reaches the same named store through SPUtils.getInstance(NAME).
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    public static String getCircleName() {
        return getSp().getString(CIRCLE_NAME, "");
    }

    public static void setCircleName(String circleName) {
        getSp().put(CIRCLE_NAME, circleName);
    }

    public static String getCircleDetailsLogo() {
        return getSp().getString(CIRCLE_DETAILS_LOGO, "");
    }

    public static void setCircleDetailsLogo(String circleDetailsLogo) {
        getSp().put(CIRCLE_DETAILS_LOGO, circleDetailsLogo);
    }

    public static boolean isAllDynamicListFirst() {
        // Defaults to true, so until setAllDynamicListFirst is called this flag reads as set.
        return getSp().getBoolean(ALL_DYNAMIC_LIST_IS_FIRST, true);
    }

    public static void setAllDynamicListFirst(boolean isFirst) {
        getSp().put(ALL_DYNAMIC_LIST_IS_FIRST, isFirst);
    }

    public static String getTopicName() {
        return getSp().getString(TOPIC_NAME, "");
    }

    public static void setTopicName(String topicName) {
        getSp().put(TOPIC_NAME, topicName);
    }

    public static String getTopicId() {
        return getSp().getString(TOPIC_ID, "");
    }

    public static void setTopicId(String id) {
        getSp().put(TOPIC_ID, id);
    }

    public static boolean isRelease() {
        // Defaults to true, like ALL_DYNAMIC_LIST_IS_FIRST; every other boolean key here defaults
        // to false.
        return getSp().getBoolean(IS_RELEASE, true);
    }

    public static void setIsRelease(boolean release) {
        getSp().put(IS_RELEASE, release);
    }

    public static boolean isIsFirstStart() {
        return getSp().getBoolean(IS_FIRST_START, false);
    }

    public static void setIsFirstStart(boolean firstStart) {
        getSp().put(IS_FIRST_START, firstStart);
    }

    public static String getDynamicId() {
        return getSp().getString(DYNAMIC_ID, "");
    }

    public static void setDynamicId(String dynamicId) {
        getSp().put(DYNAMIC_ID, dynamicId);
    }

    public static int getCircleCheck() {
        // Returns 0 when nothing was stored; what any other stored value means is left to the
        // callers.
        return getSp().getInt(CIRCLE_CHECK, 0);
    }

    public static void setCircleCheck(int check) {
        getSp().put(CIRCLE_CHECK, check);
    }

    public static boolean isHomeRefresh() {
        return getSp().getBoolean(IS_HOME_REFRESH, false);
    }

    public static void setHomeRefresh(boolean homeRefresh) {
        getSp().put(IS_HOME_REFRESH, homeRefresh);
    }

    public static boolean isError() {
        return getSp().getBoolean(IS_ERROR, false);
    }

    public static void setIsError(boolean isError) {
        getSp().put(IS_ERROR, isError);
    }

    public static int getIsBlueV() {
        // Kept as an int rather than a boolean, and it reads 0 until set.
        return getSp().getInt(IS_BLUE_V, 0);
    }

    public static void setIsBlueV(int is) {
        getSp().put(IS_BLUE_V, is);
    }

    /**
     * Returns true only when the avatar and the name are both non-empty. Otherwise it starts the
     * navigation itself before returning false, so a caller should simply stop on false and not
     * navigate again.
     */
    public static boolean checkUserInfo() {
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo();
            return false;
        }
        return true;
    }
}

/*
 * Persists the tracking library's configuration and identity values as static key-value pairs in a
 * preferences store named track, reached through SPUtils. Each setting has a getter with a fixed
 * default (empty string, false or -1) and a setter. Most setters overwrite the stored value. The
 * visitor ID, UUID, IMEI, device ID and install-time setters write only while nothing is stored
 * yet.
 */
package com.allenex.lib.track.sp;

import android.text.TextUtils;

import com.allenex.lib.base.utils.SPUtils;

public class TrackSp {

    /**
     * Name of the preferences store; changing it means every value saved under the old name is no
     * longer read.
     */
    private static final String NAME = "track";

    private static final String DEBUG = "debug";
    private static final String TEST = "test";
    private static final String PROJECT_CODE = "projectCode";
    private static final String INSTALL_MILLIS = "installMillis";
    private static final String CHANNEL = "channel";
    private static final String UPLOAD_NOW_EVENT_NAME = "uploadNowEventName";
    private static final String ENABLE_NETWORK_TRACK = "enableNetworkTrack";

    private static final String SESSION_ID = "sessionId";
    private static final String VISIT_USER_ID = "visitUserId";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String LAST_PAGE = "lastPage";
    private static final String LAST_PAGE_VALUE = "lastPageValue";
    private static final String UUID = "UUID";
    private static final String IMEI = "IMEI";
    private static final String DEVICE_ID = "deviceId";
    private static final String URL_MARKETING = "marketing_url";
    private static final String URL_MONITOR = "monitor_url";

    /**
     * Fetched afresh by every accessor, so the class keeps no state of its own.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * 日志调试开关
     */
    public static boolean isDebug() {
        return getSp().getBoolean(DEBUG, false);
    }

    public static void setDebug(boolean debug) {
        getSp().put(DEBUG, debug);
    }

    /**
     * 测试环境开关
     */
    public static boolean isTest() {
        return getSp().getBoolean(TEST, false);
    }

    public static void setTest(boolean test) {
        getSp().put(TEST, test);
    }

    /**
     * 网校代码
     */
    public static String getProjectCode() {
        // Returns an empty string, not null, when no project code has been saved.
        return getSp().getString(PROJECT_CODE, "");
    }

    public static void setProjectCode(String projectCode) {
        getSp().put(PROJECT_CODE, projectCode);
    }

    /**
     * 距安装时间是否已超过24小时
     */
    public static boolean isFirstDay() {
        // True once more than 86,400,000 ms (24 hours) separate now from the stored install time;
        // with no install time stored, the -1 default makes the difference equal to the current
        // epoch time plus one, so it also returns true.
        return System.currentTimeMillis() - getInstallMillis() > 24 * 60 * 60 * 1000;
    }

    public static long getInstallMillis() {
        // -1 marks that no install time has been recorded, and setInstallMillis relies on this
        // sentinel.
        return getSp().getLong(INSTALL_MILLIS, -1);
    }

    /**
     * 最初安装APP后的毫秒值
     */
    public static void setInstallMillis() {
        // Write-once: only the first call records the time, so later launches keep the original
        // install moment.
        if (getInstallMillis() == -1) {
            getSp().put(INSTALL_MILLIS, System.currentTimeMillis());
        }
    }

    /**
     * 渠道号
     */
    public static String getChannel() {
        return getSp().getString(CHANNEL, "");
    }

    public static void setChannel(String channel) {
        getSp().put(CHANNEL, channel);
    }

    /**
     * 需立即上传的事件名称
     */
    public static String getUploadNowEventName() {
        return getSp().getString(UPLOAD_NOW_EVENT_NAME, "");
    }

    public static void setUploadNowEventName(String uploadNowEventName) {
        getSp().put(UPLOAD_NOW_EVENT_NAME, uploadNowEventName);
    }

    /**
     * 启用网络请求数据上传，默认禁用
     */
    public static boolean isEnableNetworkTrack() {
        return getSp().getBoolean(ENABLE_NETWORK_TRACK, false);
    }

    public static void setEnableNetworkTrack(boolean enable) {
        getSp().put(ENABLE_NETWORK_TRACK, enable);
    }

    /**
     * sessionId
     */
    public static String getSessionId() {
        return getSp().getString(SESSION_ID, "");
    }

    public static void setSessionId(String sessionId) {
        getSp().put(SESSION_ID, sessionId);
    }

    /**
     * 访客用户ID，仅在为空时写入
     */
    public static String getVisitUserId() {
        return getSp().getString(VISIT_USER_ID, "");
    }

    public static void setVisitUserId(String visitUserId) {
        // Later calls are ignored once a non-empty visitor ID is stored, so the same ID is kept
        // across sessions.
        if (TextUtils.isEmpty(getVisitUserId())) {
            getSp().put(VISIT_USER_ID, visitUserId);
        }
    }

    /**
     * 用户ID
     */
    public static String getUserId() {
        return getSp().getString(USER_ID, "");
    }

    public static void setUserId(String userId) {
        getSp().put(USER_ID, userId);
    }

    /**
     * 用户名
     */
    public static String getUserName() {
        return getSp().getString(USER_NAME, "");
    }

    public static void setUserName(String userName) {
        getSp().put(USER_NAME, userName);
    }

    /**
     * 上一个页面标识
     */
    public static String getLastPage() {
        return getSp().getString(LAST_PAGE, "");
    }

    public static void setLastPage(String lastPage) {
        getSp().put(LAST_PAGE, lastPage);
    }

    /**
     * 上一个页面值
     */
    public static String getLastPageValue() {
        return getSp().getString(LAST_PAGE_VALUE, "");
    }

    /**
     * Stores under the lastPageValue key, separate from the key written by setLastPage.
     */
    public static void setLastPageValue(String lastPage) {
        getSp().put(LAST_PAGE_VALUE, lastPage);
    }

    /**
     * 设备唯一标示ID
     */
    public static String getUUID() {
        return getSp().getString(UUID, "");
    }

    public static void setUUID(String uuid) {
        // Same write-once rule as the visitor ID: an existing non-empty UUID is never replaced by
        // this setter.
        if (TextUtils.isEmpty(getUUID())) {
            getSp().put(UUID, uuid);
        }
    }

    /**
     * 安卓设备唯一标识ID
     */
    public static String getIMEI() {
        return getSp().getString(IMEI, "");
    }

    public static void setIMEI(String imei) {
        // Write-once: a stored non-empty IMEI is kept and the new value is dropped.
        if (TextUtils.isEmpty(getIMEI())) {
            getSp().put(IMEI, imei);
        }
    }

    /**
     * 设备ID
     */
    public static String getDeviceId() {
        return getSp().getString(DEVICE_ID, "");
    }

    public static void setDeviceId(String deviceId) {
        // Write-once: a stored non-empty device ID is kept and the new value is dropped.
        if (TextUtils.isEmpty(getDeviceId())) {
            getSp().put(DEVICE_ID, deviceId);
        }
    }

    /**
     * 营销数据埋点地址域名
     */
    public static String getUrlMarketing() {
        return getSp().getString(URL_MARKETING, "");
    }

    public static void setUrlMarketing(String url) {
        getSp().put(URL_MARKETING, url);
    }

    /**
     * 监控数据埋点地址域名
     */
    public static String getUrlMonitor() {
        return getSp().getString(URL_MONITOR, "");
    }

    public static void setUrlMonitor(String url) {
        getSp().put(URL_MONITOR, url);
    }
}

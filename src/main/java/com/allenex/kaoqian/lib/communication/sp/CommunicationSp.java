/*
 * Persists this module's settings and session state as key–value pairs in one SPUtils store named
 * by NAME, through static getter and setter pairs that share string key constants. Many keys are
 * built from the stored user id, exam id or both, so the same getter returns a different slot
 * whenever getUserId or getExamId changes; the user id and exam id must be stored before scoped
 * values are read or written. logout first shuts down dependent services (the float window,
 * downloads, IM, the login broadcast and analytics), then blanks the session fields. A few helpers
 * mix stored flags with UI actions, such as a toast or routing to the profile page.
 */
package com.allenex.kaoqian.lib.communication.sp;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.BuildConfig;
import com.allenex.kaoqian.lib.communication.bean.EasyLearnStatusBean;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.PathUtils;
import com.allenex.lib.base.utils.SPUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.LoginChangeObserver;
import com.allenex.lib.router.Router;
import com.allenex.lib.router.provider.DownloadProvider;
import com.allenex.lib.router.provider.InquiryProvider;

import java.util.Set;

/**
 * 网校sp
 */
public class CommunicationSp {

    /**
     * Keyed by exam id only, not by user id, so every account on the device that picks the same
     * exam shares one record id; exam "e5" gives the key "e5_last_read_schedule_update_record_id".
     */
    private static final String LAST_READ_SCHEDULE_UPDATE_RECORD_ID = "%s_last_read_schedule_update_record_id";

    public static String getLastReadScheduleUpdateRecordId() {
        // Returns an empty string when nothing is stored for the current exam; because the exam
        // comes from getExamId, switching exams changes which record is read.
        return getSp().getString(String.format(LAST_READ_SCHEDULE_UPDATE_RECORD_ID, getExamId()), "");
    }

    public static void setLastReadScheduleUpdateRecordId(String id) {
        getSp().put(String.format(LAST_READ_SCHEDULE_UPDATE_RECORD_ID, getExamId()), id);
    }

    /**
     * Both accessors below append the same fixed "3.0.0" suffix to this prefix; they must keep
     * matching suffixes or the flag written by one is never seen by the other.
     */
    private static final String IS_TRACK_DB_CLEAR = "is_track_db_clear_";

    public static boolean isTrackDbClear() {
        // Defaults to false, so a fresh install, or a changed suffix, reports the database as not
        // yet cleared.
        return getSp().getBoolean(IS_TRACK_DB_CLEAR + "3.0.0", false);
    }

    public static void setTrackDbClear(boolean clear) {
        // Overwrites the single device-wide flag; it is not scoped to a user or an exam.
        getSp().put(IS_TRACK_DB_CLEAR + "3.0.0", clear);
    }

    /**
     * sp的名字
     */
    private static final String NAME = "communication";
    /**
     * 调试模式
     */
    private static final String DEBUG_MODE = "debug_mode";
    /**
     * 用户id
     */
    private static final String USER_ID = "user_id";
    /**
     * 用户信息扩展字段Id
     */
    private static final String USER_EXTEND_ID = "user_extend_Id_";

    /**
     * 易学引擎会员
     */
    private static final String USER_EASY_LEARN_STATUS = "user_easy_learn_status_";

    /**
     * 头像
     */
    private static final String USER_IMG = "user_img";
    /**
     * 用户别名
     */
    private static final String USER_NAME = "user_name";
    /**
     * token
     */
    private static final String TOKEN = "token";
    /**
     * uuid
     */
    private static final String UUID = "uuid";
    /**
     * 渠道
     */
    private static final String CHANNEL = "channel";
    /**
     * 推送的devtoken
     */
    private static final String DEVICE_TOKEN = "deviceToken";
    /**
     * 网校报考科类ID
     */
    private static final String EXAM_ID = "%s_exam_id";
    /**
     * 课程所在的科类
     */
    private static final String COURSE_EXAM_ID = "%s_exam_id";

    /**
     * Same per-user layout as EXAM_ID: the current user id fills the placeholder, and an empty
     * user id yields the shared "_item_id" key.
     */
    private static final String ITEM_ID = "%s_item_id";

    /**
     * 是否第一次加入全课程
     */
    private static final String IS_VIP_FIRST_JOIN = "is_vip_first_join";

    private static final String USER_PHONE_NUMBER = "user_phone_number";
    private static final String USER_EMAIL = "user_email";
    /**
     * 课程播放速度
     */
    private static final String PLAY_COURSE_SPEED = "play_course_speed";
    /**
     * 课程下载视频清晰度
     */
    private static final String DOWNLOAD_VIDEO_DD = "download_video_dd";

    /**
     * 开关,必须认证
     */
    private static final String MUST_AUTHENTICATION = "mustAuthentication";
    /**
     * 账号锁定
     */
    private static final String ACCOUNT_LOCKED = "account_locked";
    /**
     * 认证状态
     */
    private static final String AUTHENTICATION_STATUS = "AuthenticationStatus";
    /**
     * 播放在移动网络下播放
     */
    private static final String PLAY_IN_MOBILE_NETWORK_DETECT = "play_in_mobile_network";
    /**
     * 播放视频清晰度
     */
    private static final String PLAY_VIDEO_DD = "play_video_dd";
    /**
     * 自动下载数量
     */
    private static final String AUTO_DOWNLOAD_VIDEO_AMOUNT = "auto_download_video_amount";
    /**
     * 自动下载清晰度
     */
    private static final String AUTO_DOWNLOAD_VIDEO_DD = "auto_download_video_dd";
    /**
     * 设备外置sd卡路经
     */
    private static final String DOWNLOAD_SD_CARD_PATH = "download_sd_card_path";
    /**
     * 设备内置sd卡路径
     */
    private static final String DOWNLOAD_PHONE_PATH = "download_phone_path";
    /**
     * 设置的下载路径
     */
    private static final String DOWNLOAD_ROOT_PATH = "download_root_path";
    /**
     * 设置的缓存路径
     */
    private static final String CACHES_ROOT_PATH = "caches_root_path";
    /**
     * 课程结束后是否跳转到做题界面
     */
    private static final String JUMP_TO_ECERCISE = "jump_to_exercise";
    /**
     * 已经提示过完课跳转做题
     */
    private static final String JUMP_TO_EXERCISE_SHOWED = "jump_to_exercise_showed";
    /**
     * 播放速度
     */
    private static final String PLAY_VIDEO_SPEED = "play_video_speed";
    /**
     * 课程下载播放的源
     */
    private static final String DOWNLOAD_VIDEO_LINE = "download_video_line";
    /**
     * 播放课程的源
     */
    private static final String PLAY_VIDEO_LINE = "play_video_line";
    /**
     * 课程播放的屏幕模式
     */
    private static final String PLAY_VIDEO_DISPLAY = "play_video_display";

    /**
     * 选择的播放器引擎
     */
    private static final String PLAY_VIDEO_ENGINE = "play_video_engine";
    /**
     * 课程播放的屏幕模式
     */
    private static final String PLAY_VIDEO_DISPLAY_TILING = "play_video_tiling";
    /**
     * 是否开启移动网络自动下载
     */
    private static final String MOBILE_NET_AUTO_DOWNLOAD = "mobile_net_aoto_download";
    /**
     * 审核是人工还是机器
     */
    private static final String AUTHENTICATION_PLATFORM = "authenticationPlatform";
    /**
     * 三要素验证 人工审核字段
     */
    private static final String MAN_AUDITED_OF_SCENE = "manAuditedOfScene";
    /**
     * 课程科类id
     */
    private static final String SUBJECT_ID = "%s_%s_subject_id";
    /**
     * 课程科类名称
     */
    private static final String SUBJECT_NAME = "%s_%s_subject_name";

    /**
     * 课程科目ID
     */
    private static final String COURSE_SSUBJECT_ID = "%s_%s_course_ssubject_id";
    /**
     * 考试科目ID
     */
    private static final String EXAM_SSUBJECT_ID = "%s_%s_exam_ssubject_id";

    /**
     * 考试科目ID信息是否需要从考试系统获取
     */
    private static final String EXAM_ASK_SERVICE = "%s_%s_exam_ask_service";

    /**
     * 备考阶段
     */
    private static final String COURSE_STAGE = "%s_%s_course_stage";

    private static final String EXAM_STAGE = "%s_%s_exam_stage";

    /**
     * 上传的用户信息（头像和别名）
     */
    private static final String USER_INFO_IMG = "user_info_img";
    private static final String USER_INFO_NAME = "user_info_name";
    /**
     * 圈子ID
     */
    private static final String CIRCLE_ID = "circle_id";

    /**
     * 圈子详情横幅
     */
    private static final String CIRCLE_DETAILS_LOGO = "circle_details_logo";

    /**
     * 是否是黑名单
     */
    private static final String USER_BLACK_STATUS = "user_black_status";

    /**
     * 是否想用第三方登录
     */
    private static final String IS_THIRD_PARTY_LOGIN = "isThirdPartyLogin";

    /**
     * 是否是电子书第一次使用应用
     */
    private static final String EBOOK_FIRST_READ = "ebook_first_read";

    /**
     * 直播token
     */
    private static final String LIVE_TOKEN = "live_token";

    /**
     * 通知跳转的 activity
     */
    private static final String ACTIVITY_FLAG = "activity_flag";

    /**
     * 通知跳转的 second activity
     */
    private static final String SECOND_ACTIVITY_FLAG = "second_activity_flag";

    /**
     * 服务配置
     */
    private static final String APP_HTTP_API = "app_http_api";
    private static final String APP_HTTP_FRONT = "app_http_front";
    private static final String APP_HTTP_FRONT_HANDOUT = "app_http_front_handout";
    private static final String APP_HTTP_FRONT_OTHER = "app_http_front_other";

    //课程的播放方式
    private static final String PLAY_VIDEO_PROXY = "play_video_proxy";

    //书城Token
    private static final String BOOK_TOKEN = "book_token";

    //是否使用IP播放
    private static final String PLAY_USE_IP = "play_use_ip";

    //IP地址
    private static final String PLAY_SOURCE_IP = "play_source_ip";

    //使用HTTPS
    private static final String PLAY_IS_HTTPS = "play_is_https";

    //是否是锁定登录状态
    private static final String LOGIN_LOCKED = "login_locked";

    //自定义 申请课程权限字段
    private static final String APPLY_COURSE_AUTHENTICATION = "apply_course_auth";

    //易学系统全局开关
    private static final String IS_EASY_LEARN_SYSTEM = "%s_%s_is_easy_learn_system";

    //易学系统展示开关
    private static final String IS_EASY_LEARN_WELCOME_SHOWED = "%s_%s_is_easy_learn_welcome_showed";

    //当前鉴权场景
    private static final String AUTH_SCENE = "auth_scene";

    //科目IDs
    private static final String COURSE_SSUBJECT_IDS_JSON = "%s_%s_course_ssubject_ids_json";

    //手机号认证时间戳
    private static final String PHONE_NUMBER_TIME_DATE = "%s_phone_number_time_date";

    //是否开启视频字幕
    private static final String ENABLE_PLAYER_SUBTITLE = "enable_player_subtitles";
    //是否开启横屏字幕引导提示
    private static final String PLAYER_SUBTITLE_GUIDE_LAND = "player_subtitle_guide_land";

    //是否同意了登录协议
    private static final String IS_SELECT_LOGIN_AGREEMENT = "is_select_login_agreement";

    //字幕大小
    private static final String SUBTITLE_SIZE = "subtitle_size";

    /**
     * Every accessor calls this, so all keys live in the single store named by NAME; the SPUtils
     * instance is looked up on each call rather than kept in a field.
     */
    private static SPUtils getSp() {
        return SPUtils.getInstance(NAME);
    }

    /**
     * 启动调试模式
     *
     * @return 1=开启调试模式 0=关闭调试模式
     */
    public static int getDebugMode() {
        return getSp().getInt(DEBUG_MODE, 0);
    }

    /**
     * 设置是否调试模式
     */
    public static void setDebugMode(int debug) {
        getSp().put(DEBUG_MODE, debug);
    }

    public static String getUserId() {
        // An empty string means no user is logged in; isLogin and every per-user key below depend
        // on this value.
        return getSp().getString(USER_ID, "");
    }

    public static void setUserId(String userId) {
        // Changing the user id silently switches every per-user key to another slot; values stored
        // under the previous id stay in the store.
        getSp().put(USER_ID, userId);
    }

    public static String getUserExtendId() {
        // The key joins prefix, user id and exam id with underscores, e.g. user "u1" and exam "e5"
        // give "user_extend_Id_u1_e5"; changing either id points at a different slot instead of
        // clearing the old one.
        return getSp().getString(USER_EXTEND_ID + getUserId() + "_" + getExamId(), "");
    }

    public static void setUserExtendId(String userExtendId) {
        getSp().put(USER_EXTEND_ID + getUserId() + "_" + getExamId(), userExtendId);
    }

    public static EasyLearnStatusBean getEasyLearnStatus() {
        // Stored as JSON text under the same user-and-exam key layout as the extend id.
        String statusData = getSp().getString(USER_EASY_LEARN_STATUS + getUserId() + "_" + getExamId(), "");
        // An empty string means nothing was saved for this user and exam, so null is returned
        // instead of parsing; callers must handle null.
        if (!TextUtils.isEmpty(statusData)) {
            // fastjson rebuilds the bean from the text written by setEasyLearnStatus, so both
            // sides must agree on the bean's fields.
            return JSON.parseObject(statusData, EasyLearnStatusBean.class);
        }
        return null;
    }

    public static void setEasyLearnStatus(EasyLearnStatusBean easyLearnStatusBean) {
        // Serializes the whole bean to JSON under the current user and exam.
        getSp().put(USER_EASY_LEARN_STATUS + getUserId() + "_" + getExamId(), JSON.toJSONString(easyLearnStatusBean));
    }

    public static boolean isLogin() {
        // Login state is inferred only from a non-empty stored user id; logout blanks that id,
        // which is what turns this to false.
        return ObjectUtils.isNotEmpty(getUserId());
    }

    public static String getUserImg() {
        return getSp().getString(USER_IMG, "");
    }

    public static void setUserImg(String userImg) {
        getSp().put(USER_IMG, userImg);
    }

    public static String getUserName() {
        return getSp().getString(USER_NAME, "");
    }

    public static void setUserName(String userName) {
        getSp().put(USER_NAME, userName);
    }

    public static String getToken() {
        return getSp().getString(TOKEN, "");
    }

    public static void setToken(String token) {
        getSp().put(TOKEN, token);
    }

    public static String getUUID() {
        // No default is passed here, so the value for a never-stored key is whatever SPUtils
        // returns for a missing string.
        return getSp().getString(UUID);
    }

    public static void setUUID(String uuid) {
        getSp().put(UUID, uuid);
    }

    public static String getChannel() {
        return getSp().getString(CHANNEL);
    }

    public static void setChannel(String channel) {
        getSp().put(CHANNEL, channel);
    }

    public static String getDeviceToken() {
        return getSp().getString(DEVICE_TOKEN);
    }

    public static void setDeviceToken(String deviceToken) {
        getSp().put(DEVICE_TOKEN, deviceToken);
    }

    public static String getExamId() {
        // First tries the key scoped to the current user, e.g. "u1_exam_id".
        String id = getSp().getString(String.format(EXAM_ID, getUserId()));
        // If that is empty it falls back to "_exam_id", the key setExamId writes while no user is
        // logged in, so an exam chosen before login still applies after login until the user
        // stores one of their own.
        return ObjectUtils.isEmpty(id) ? getSp().getString(String.format(EXAM_ID, "")) : id;
    }

    public static void setExamId(String examId) {
        // Writes only the current user's slot; with an empty user id this is the "_exam_id" slot
        // that getExamId uses as its fallback.
        getSp().put(String.format(EXAM_ID, getUserId()), examId);
    }

    public static String getItemId() {
        // Same two-step lookup as getExamId: the user's "<userId>_item_id" first, then the shared
        // "_item_id".
        String id = getSp().getString(String.format(ITEM_ID, getUserId()));
        return ObjectUtils.isEmpty(id) ? getSp().getString(String.format(ITEM_ID, "")) : id;
    }

    public static void setItemId(String examId) {
        // The parameter carries an item id despite its name; it is stored under the current user's
        // slot.
        getSp().put(String.format(ITEM_ID, getUserId()), examId);
    }

    public static void putVipFirstJoin(boolean isVipFirstJoin) {
        // The user id is appended directly to the prefix with no separator, e.g.
        // "is_vip_first_joinu1".
        getSp().put(IS_VIP_FIRST_JOIN + getUserId(), isVipFirstJoin);
    }

    public static boolean isVipFirstJoin() {
        // Defaults to true, so a user with no stored value is treated as joining for the first
        // time.
        return getSp().getBoolean(IS_VIP_FIRST_JOIN + getUserId(), true);
    }

    public static String getCourseExamId() {
        // Formats with EXAM_ID, so this pair reads and writes the very same key as getExamId and
        // setExamId; storing a course exam id also changes the current exam id and the other way
        // round.
        String id = getSp().getString(String.format(EXAM_ID, getUserId()));
        return ObjectUtils.isEmpty(id) ? getSp().getString(String.format(EXAM_ID, "")) : id;
    }

    public static void setCourseExamId(String examId) {
        getSp().put(String.format(EXAM_ID, getUserId()), examId);
    }

    public static String getUserPhoneNumber() {
        return getSp().getString(USER_PHONE_NUMBER, "");
    }

    public static void setUserPhoneNumber(String phoneNumber) {
        getSp().put(USER_PHONE_NUMBER, phoneNumber);
    }

    public static String getUserEmail() {
        return getSp().getString(USER_EMAIL, "");
    }

    public static void setUserEmail(String email) {
        getSp().put(USER_EMAIL, email);
    }

    /**
     * 是否必须认证 开关
     */
    public static boolean isMustAuthentication() {
        // Per-user switch whose key is the prefix with the user id appended; false when never set.
        return getSp().getBoolean(MUST_AUTHENTICATION + getUserId(), false);
    }

    public static void setMustAuthentication(boolean isSwitch) {
        getSp().put(MUST_AUTHENTICATION + getUserId(), isSwitch);
    }

    /**
     * 设置账户锁定的状态
     */
    public static void setAccountLockedStatus(boolean isAccountLocked) {
        // Lock state is stored per user, so each account on the device keeps its own value.
        getSp().put(ACCOUNT_LOCKED + getUserId(), isAccountLocked);
    }

    /**
     * 是否账户锁定
     */
    public static boolean isAccountLocked() {
        return getSp().getBoolean(ACCOUNT_LOCKED + getUserId(), false);
    }

    /**
     * 设置当前认证是否通过
     */
    public static void setAuthenticationStatus(boolean flag) {
        getSp().put(AUTHENTICATION_STATUS + getUserId(), flag);

    }

    /**
     * 当前认证是否通过
     */
    public static boolean isAuthenticationSuccess() {
        return getSp().getBoolean(AUTHENTICATION_STATUS + getUserId(), false);
    }

    /**
     * 获取设置未选择wifi时是否继续播放
     *
     * @return true=未连接Wi-Fi时，播放提醒
     */
    public static boolean getPlayMobileInNetwork() {
        // Device-wide rather than per user; false when never set.
        return getSp().getBoolean(PLAY_IN_MOBILE_NETWORK_DETECT, false);
    }

    public static void setPlayMobileInNetwork(boolean isPlay) {
        getSp().put(PLAY_IN_MOBILE_NETWORK_DETECT, isPlay);
    }

    /**
     * 获取课程播放默认的清晰度
     */
    public static String getPlayQuality() {
        // Qualities are kept as display labels; when unset, play and download both default to the
        // same label.
        return getSp().getString(PLAY_VIDEO_DD, "标清 480P");
    }

    public static void setPlayQuality(String quality) {
        getSp().put(PLAY_VIDEO_DD, quality);
    }

    public static String getDownloadQuality() {
        return getSp().getString(DOWNLOAD_VIDEO_DD, "标清 480P");
    }

    public static void setDownloadQuality(String quality) {
        getSp().put(DOWNLOAD_VIDEO_DD, quality);
    }

    public static int getAutoDownloadAmount() {
        // Defaults to 5 when never set.
        return getSp().getInt(AUTO_DOWNLOAD_VIDEO_AMOUNT, 5);
    }

    public static void setAutoDownloadAmount(int needAmount) {
        getSp().put(AUTO_DOWNLOAD_VIDEO_AMOUNT, needAmount);
    }

    public static String getAutoDownloadQuality() {
        // The default here is a shorter label than the play and download quality defaults, so code
        // comparing these values as text must allow for both forms.
        return getSp().getString(AUTO_DOWNLOAD_VIDEO_DD, "标清");
    }

    public static void setAutoDownloadQuality(String dd) {
        getSp().put(AUTO_DOWNLOAD_VIDEO_DD, dd);
    }

    public static String getDownloadSdCardPath() {
        // Device-wide path, empty string when unset; the phone and root download paths below
        // follow the same pattern.
        return getSp().getString(DOWNLOAD_SD_CARD_PATH, "");
    }

    public static void setDownloadSdCardPath(String path) {
        getSp().put(DOWNLOAD_SD_CARD_PATH, path);
    }

    public static String getDownloadPhonePath() {
        return getSp().getString(DOWNLOAD_PHONE_PATH, "");
    }

    public static void setDownloadPhonePath(String path) {
        getSp().put(DOWNLOAD_PHONE_PATH, path);
    }

    public static String getDownloadRootPath() {
        return getSp().getString(DOWNLOAD_ROOT_PATH, "");
    }

    public static void setDownloadRootPath(String path) {
        getSp().put(DOWNLOAD_ROOT_PATH, path);
    }

    private static final String DOWNLOAD_MY_INDEX = "download_index";

    public static int getMyDownloadTabIndex() {
        // Tab position, 0 when never stored.
        return getSp().getInt(DOWNLOAD_MY_INDEX, 0);
    }

    public static void setMyDownloadTabIndex(int position) {
        getSp().put(DOWNLOAD_MY_INDEX, position);
    }

    public static String getCachesRootPath() {
        // The fallback is computed on each call: the external app cache path when it is non-empty,
        // otherwise the internal one.
        String defaultString = TextUtils.isEmpty(PathUtils.getExternalAppCachePath())
                ? PathUtils.getInternalAppCachePath() : PathUtils.getExternalAppCachePath();
        // A stored path is returned as is; the computed fallback applies only when nothing has
        // been stored.
        return getSp().getString(CACHES_ROOT_PATH, defaultString);
    }

    public static void setCachesRootPath(String path) {
        getSp().put(CACHES_ROOT_PATH, path);
    }

    public static boolean getJumpToExerciseWhenCourseEnd() {
        // Device-wide flag, false when unset; the companion "showed" flag below is kept separately
        // so the prompt and the setting can differ.
        return getSp().getBoolean(JUMP_TO_ECERCISE, false);
    }

    public static void setJumpToExerciseWhenCourseEnd(boolean jump) {
        getSp().put(JUMP_TO_ECERCISE, jump);
    }

    public static boolean getJumpToExerciseWhenCourseEndShowed() {
        return getSp().getBoolean(JUMP_TO_EXERCISE_SHOWED, false);
    }

    public static void setJumpToExerciseWhenCourseEndShowed(boolean showed) {
        getSp().put(JUMP_TO_EXERCISE_SHOWED, showed);
    }

    /**
     * 获取课程默认的播放速度
     */
    public static String getPlaySpeed() {
        // Speeds are kept as strings such as "1.0", which is the value when unset.
        return getSp().getString(PLAY_VIDEO_SPEED, "1.0");
    }

    public static void setPlaySpeed(String quality) {
        getSp().put(PLAY_VIDEO_SPEED, quality);
    }

    /**
     * 存储课程自身的课程信息
     *
     * @param quality      课程浏览倍速
     * @param courseItemId 课程ItemId
     */
    public static void setCoursePlaySpeed(String quality, String courseItemId) {
        // The item id is appended directly to the prefix, e.g. item "42" gives
        // "play_course_speed42"; this key is not scoped to a user.
        getSp().put(PLAY_COURSE_SPEED + courseItemId, quality);
    }

    /**
     * 获取当前课程的的播放速率，
     *
     * @return 默认课程速率
     */
    public static String getCoursePlaySpeed(String courseItemId) {
        // A course without a saved speed falls back to the global speed, which itself falls back
        // to "1.0", so the course follows later global changes until a course speed is saved.
        return getSp().getString(PLAY_COURSE_SPEED + courseItemId, getPlaySpeed());
    }

    /**
     * 获取课程默认的线路
     */
    public static String getPlayLine() {
        // Lines are stored as display labels; play and download both default to "线路1".
        return getSp().getString(PLAY_VIDEO_LINE, "线路1");
    }

    public static void setPlayLine(String line) {
        getSp().put(PLAY_VIDEO_LINE, line);
    }

    public static String getDownloadLine() {
        return getSp().getString(DOWNLOAD_VIDEO_LINE, "线路1");
    }

    public static void setDownloadLine(String line) {
        getSp().put(DOWNLOAD_VIDEO_LINE, line);
    }

    /**
     * 获取课程播放器屏幕下View的显示状态
     */
    public static int getPlayerDisplay() {
        // Integer display mode, 1 when never stored.
        return getSp().getInt(PLAY_VIDEO_DISPLAY, 1);
    }

    public static void setPlayerDisplay(int quality) {
        getSp().put(PLAY_VIDEO_DISPLAY, quality);
    }

    /**
     * 设置课程播放器平铺显示
     */
    public static void setPlayerDisplayTiling() {
        // Only ever writes true; this class has no call that stores false, so once set the flag
        // stays on.
        getSp().put(PLAY_VIDEO_DISPLAY_TILING, true);
    }

    public static boolean getPlayerDisplayTiling() {
        return getSp().getBoolean(PLAY_VIDEO_DISPLAY_TILING, false);
    }

    public static boolean isMobileNetAutoDownload() {
        return getSp().getBoolean(MOBILE_NET_AUTO_DOWNLOAD, false);
    }

    public static void setMobileNetAutoDownload(boolean isAutoDownload) {
        getSp().put(MOBILE_NET_AUTO_DOWNLOAD, isAutoDownload);
    }

    public static boolean isAuditedByManual() {
        // Per-user flag built from the authentication-platform prefix plus the user id; false when
        // unset.
        return getSp().getBoolean(AUTHENTICATION_PLATFORM + getUserId(), false);
    }

    public static void setAuditedByManual(boolean isAudited) {
        getSp().put(AUTHENTICATION_PLATFORM + getUserId(), isAudited);
    }

    public static int getManAuditedOfScene() {
        // Per-user integer, 0 when unset.
        return getSp().getInt(MAN_AUDITED_OF_SCENE + getUserId(), 0);
    }

    public static void setManAuditedOfScene(int isMan) {
        getSp().put(MAN_AUDITED_OF_SCENE + getUserId(), isMan);

    }

    /**
     * 当前选择的科类id
     */
    public static String getSubjectId() {
        // Resolves the subject for whichever exam getExamId currently returns, including its
        // pre-login fallback.
        return getSubjectId(getExamId());
    }

    public static String getSubjectId(String examId) {
        // Two-level key, user then exam: user "u1" and exam "e5" give "u1_e5_subject_id"; empty
        // string when unset.
        return getSp().getString(String.format(SUBJECT_ID, getUserId(), examId), "");
    }

    public static void setSubjectId(String examId, String id) {
        getSp().put(String.format(SUBJECT_ID, getUserId(), examId), id);
    }

    public static void setSubjectName(String examId, String name) {
        // The name is stored under a separate key from the id, so both setters must be called to
        // keep the pair consistent.
        getSp().put(String.format(SUBJECT_NAME, getUserId(), examId), name);
    }

    public static String getSubjectName(String examId) {
        return getSp().getString(String.format(SUBJECT_NAME, getUserId(), examId), "");
    }

    public static void setAskService(String id, boolean isAske) {
        // Same user-then-id key layout as the subject keys; the read side defaults to false.
        getSp().put(String.format(EXAM_ASK_SERVICE, getUserId(), id), isAske);
    }

    public static boolean isAskService(String id) {
        return getSp().getBoolean(String.format(EXAM_ASK_SERVICE, getUserId(), id), false);
    }

    public static void setCourseSSubjectId(String id, String courseSSubjectId) {
        getSp().put(String.format(COURSE_SSUBJECT_ID, getUserId(), id), courseSSubjectId);
    }

    public static String getCourseSSubjectId() {
        // Chains two lookups: the current exam gives a subject id, which then keys the course
        // sub-subject id; an empty subject id still builds a key such as "u1__course_ssubject_id".
        return getCourseSSubjectId(getSubjectId());
    }

    public static String getCourseSSubjectId(String id) {
        // No default is passed, and the id is whatever the caller supplies; the no-argument
        // overload supplies a subject id, not an exam id.
        return getSp().getString(String.format(COURSE_SSUBJECT_ID, getUserId(), id));
    }

    public static void setExamSSubjectId(String id, String examSSubjectId) {
        getSp().put(String.format(EXAM_SSUBJECT_ID, getUserId(), id), examSSubjectId);

    }

    public static String getExamSSubjectId(String id) {
        // Same user-then-id layout as the course variant, with no default passed.
        return getSp().getString(String.format(EXAM_SSUBJECT_ID, getUserId(), id));
    }

    public static void setExamStage(String id, String stage) {
        getSp().put(String.format(EXAM_STAGE, getUserId(), id), stage);

    }

    public static String getExamStage(String id) {
        // Stage text per user and id; no default is passed.
        return getSp().getString(String.format(EXAM_STAGE, getUserId(), id));
    }

    public static String getUserInfoImg() {
        return getSp().getString(USER_INFO_IMG, "");
    }

    public static void setUserInfoImg(String userImg) {
        getSp().put(USER_INFO_IMG, userImg);
    }

    public static String getUserInfoName() {
        return getSp().getString(USER_INFO_NAME, "");
    }

    public static void setUserInfoName(String userImg) {
        // The parameter carries a name despite being called userImg.
        getSp().put(USER_INFO_NAME, userImg);

    }

    public static String getCircleId() {
        return getSp().getString(CIRCLE_ID, "");
    }

    public static void setCircleId(String id) {
        getSp().put(CIRCLE_ID, id);

    }

    public static String getCircleDetailsLogo() {
        return getSp().getString(CIRCLE_DETAILS_LOGO, "");

    }

    public static void setCircleDetailsLogo(String logo) {
        getSp().put(CIRCLE_DETAILS_LOGO, logo);

    }

    public static boolean isUserBlackStatus() {
        // Device-wide flag rather than per user; isUserBlackAndToast reads it.
        return getSp().getBoolean(USER_BLACK_STATUS, false);

    }

    public static void setUserBlackStatus(boolean isBlack) {
        getSp().put(USER_BLACK_STATUS, isBlack);

    }

    public static void setIsThirdPartyLogin(boolean loginAndGotoSet) {
        getSp().put(IS_THIRD_PARTY_LOGIN, loginAndGotoSet);
    }

    public static boolean isThirdPartyLogin() {
        return getSp().getBoolean(IS_THIRD_PARTY_LOGIN, false);
    }

    public static boolean isEbookFirstRead() {
        // Defaults to true, so first use is reported until false is stored.
        return getSp().getBoolean(EBOOK_FIRST_READ, true);
    }

    public static void setEbookFirstRead(boolean isFirstRead) {
        getSp().put(EBOOK_FIRST_READ, isFirstRead);
    }

    public static String getLiveToken() {
        // Per user: the prefix with the user id appended; empty string when unset.
        return getSp().getString(LIVE_TOKEN + getUserId(), "");
    }

    public static void setLiveToken(String liveToken) {
        getSp().put(LIVE_TOKEN + getUserId(), liveToken);
    }

    public static String getActivityFlag() {
        return getSp().getString(ACTIVITY_FLAG, "");
    }

    public static void setActivityFlag(String activityFlag) {
        getSp().put(ACTIVITY_FLAG, activityFlag);
    }

    public static String getSecondActivityFlag() {
        return getSp().getString(SECOND_ACTIVITY_FLAG, "");
    }

    public static void setSecondActivityFlag(String secondActivityFlag) {
        getSp().put(SECOND_ACTIVITY_FLAG, secondActivityFlag);
    }

    public static void clearActivityFlags() {
        // Clears both notification targets by storing empty strings, which the getters also return
        // when nothing is stored, so cleared and unset look the same to callers.
        setActivityFlag("");
        setSecondActivityFlag("");
    }

    /**
     * 判断黑名单，是黑名单时提示
     *
     * @return true是黑名单
     */
    public static boolean isUserBlackAndToast() {
        // Shows the toast as a side effect before returning true; returns false with no UI
        // otherwise.
        if (isUserBlackStatus()) {
            ToastUtils.showToast("您已被锁定社交权限，若有疑问，请联系客服");
            return true;
        }
        return false;
    }

    /**
     * 判断是否是黑名单，并且检测用户信息
     *
     * @return true合规
     */
    public static boolean checkUserBlackAndUserInfo() {
        // The blacklist check comes first, so a blacklisted user sees the toast and is never
        // routed to the profile page.
        if (isUserBlackAndToast()) {
            return false;
        }
        // Both the uploaded image and the uploaded name must be non-empty; if either is missing
        // the user is routed to complete their profile and false is returned, so the caller should
        // not continue.
        if (ObjectUtils.isEmpty(getUserInfoImg()) || ObjectUtils.isEmpty(getUserInfoName())) {
            Router.goToCompleteUserInfo();
            return false;
        }
        return true;
    }

    /**
     * 登出
     */
    public static void logout() {
        //清除悬浮视频窗
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
        //暂停下载
        ARouter.getInstance().navigation(DownloadProvider.class).pauseAll();
        //关闭IM
        ARouter.getInstance().navigation(InquiryProvider.class).logout();
        //发送广播
        LoginChangeObserver.sendBroadcast(2);
        // All service teardown runs before any stored field is blanked, so anything those calls
        // read from this store still sees the logged-in values.
        AnalyticsManager.getInstance().logout();
        // The stored user name is cleared only for third-party logins, together with that flag;
        // for other logins it stays on the device.
        if (CommunicationSp.isThirdPartyLogin()) {
            CommunicationSp.setUserName("");
            CommunicationSp.setIsThirdPartyLogin(false);
        }
        // Must run while the user id is still set: setItemId builds its key from getUserId, so
        // running it after setUserId("") would blank the shared "_item_id" slot instead of this
        // user's.
        CommunicationSp.setItemId("");
        CommunicationSp.setToken("");
        // From here on getUserId returns "", so isLogin becomes false and every per-user key built
        // later in this method uses the empty user id.
        CommunicationSp.setUserId("");
        CommunicationSp.setUserImg("");
        CommunicationSp.setUserEmail("");
        CommunicationSp.setUserPhoneNumber("");
        CommunicationSp.setCircleId("");
        CommunicationSp.setCircleDetailsLogo("");
        CommunicationSp.setUserInfoName("");
        CommunicationSp.setUserInfoImg("");
        CommunicationSp.setBookToken("");
        CommunicationSp.setEasyLearnSystem(false);
        // Besides clearing the flag, setAuthApplyCourse(false) also resets the auth scene to "2".
        CommunicationSp.setAuthApplyCourse(false);
    }

    /**
     * 真实获取ip和端口的方式
     *
     * @return http://xxx.xxx.xxx.xxx
     */
    public static String getHttpApi() {
        // Falls back to a built-in base URL when none has been stored; the front and handout
        // getters share a second built-in default.
        return getSp().getString(APP_HTTP_API, "https://api.app.example/");
    }

    public static void setHttpApi(String url) {
        getSp().put(APP_HTTP_API, url);
    }

    public static String getHttpFront() {
        return getSp().getString(APP_HTTP_FRONT, "https://front.app.example/");
    }

    public static void setHttpFront(String url) {
        getSp().put(APP_HTTP_FRONT, url);
    }

    public static String getHttpFrontHandout() {
        return getSp().getString(APP_HTTP_FRONT_HANDOUT, "https://front.app.example/");
    }

    public static void setHttpFrontHandout(String url) {
        getSp().put(APP_HTTP_FRONT_HANDOUT, url);
    }

    public static int getPlayVideoEngine() {
        // Engine index, 0 when never stored.
        return getSp().getInt(PLAY_VIDEO_ENGINE, 0);
    }

    public static void setPlayVideoEngine(int engine) {
        getSp().put(PLAY_VIDEO_ENGINE, engine);
    }

    public static boolean isPlayProxy() {
        // Defaults to true, so playback goes through the proxy unless it is switched off.
        return getSp().getBoolean(PLAY_VIDEO_PROXY, true);
    }

    public static void setPlayProxy(boolean proxy) {
        getSp().put(PLAY_VIDEO_PROXY, proxy);
    }

    public static String getBookToken() {
        return getSp().getString(BOOK_TOKEN, "");
    }

    public static void setBookToken(String bookToken) {
        getSp().put(BOOK_TOKEN, bookToken);
    }

    public static boolean isPlayUseIp() {
        return getSp().getBoolean(PLAY_USE_IP, false);
    }

    /**
     * Writes the same key that isPlayUseIp reads, despite the setter's name.
     */
    public static void setPlayUserIp(boolean isIp) {
        getSp().put(PLAY_USE_IP, isIp);

    }

    public static String getSourceIp() {
        // Falls back to a built-in address when nothing has been stored.
        return getSp().getString(PLAY_SOURCE_IP, "203.0.113.23");
    }

    public static void setSourceIp(String ip) {
        getSp().put(PLAY_SOURCE_IP, ip);
    }

    public static boolean isPlayHttps() {
        // Defaults to true when never stored.
        return getSp().getBoolean(PLAY_IS_HTTPS, true);
    }

    public static void setPlayHttps(boolean isHttps) {
        getSp().put(PLAY_IS_HTTPS, isHttps);

    }

    public static boolean isLoginLocked() {
        return getSp().getBoolean(LOGIN_LOCKED, false);
    }

    public static void setLoginLocked(boolean isLocked) {
        // Also rewrites the auth scene, "4" when locking and "2" when unlocking;
        // setAuthApplyCourse writes the same key, so whichever of the two runs last decides the
        // scene.
        getSp().put(LOGIN_LOCKED, isLocked);
        if (isLocked) {
            setAuthScene("4");
        } else {
            setAuthScene("2");
        }
    }

    public static void setCourseSSubjectIdsJson(String examId, String courseSSubjectIdsJson) {
        // JSON text stored per user and exam, e.g. "u1_e5_course_ssubject_ids_json"; this class
        // stores and returns it without parsing.
        getSp().put(String.format(COURSE_SSUBJECT_IDS_JSON, getUserId(), examId), courseSSubjectIdsJson);
    }

    public static String getCourseSSubjectIdsJson(String examId) {
        return getSp().getString(String.format(COURSE_SSUBJECT_IDS_JSON, getUserId(), examId));
    }

    public static boolean isAuthApplyCourse() {
        return getSp().getBoolean(APPLY_COURSE_AUTHENTICATION, false);
    }

    public static void setAuthApplyCourse(boolean isAuth) {
        // Stores the flag, then the scene: "3" when enabled, "2" when disabled.
        getSp().put(APPLY_COURSE_AUTHENTICATION, isAuth);
        if (isAuth) {
            setAuthScene("3");
        } else {
            setAuthScene("2");
        }
    }

    public static String getAuthScene() {
        // "2" is returned when no scene is stored, the same value both setters write when their
        // flag is cleared.
        return getSp().getString(AUTH_SCENE, "2");
    }

    public static void setAuthScene(String scene) {
        getSp().put(AUTH_SCENE, scene);
    }

    /**
     * 是否是易学系统
     *
     * @return true 是 false 不是
     */
    public static boolean isEasyLearnSystem() {
        // Delegates with the current exam id, so the answer changes whenever getExamId does.
        return isEasyLearnSystem(getExamId());
    }

    /**
     * 易学系统总开关
     *
     * @param isEasyLearn true 打开 false 关闭
     */
    public static void setEasyLearnSystem(boolean isEasyLearn) {
        // Writes the flag for the current exam only; other exams keep their own values.
        setEasyLearnSystem(getExamId(), isEasyLearn);
    }

    /**
     * 是否是易学系统
     *
     * @return true 是 false 不是
     */
    public static boolean isEasyLearnSystem(String examId) {
        // Keyed by user and exam, e.g. "u1_e5_is_easy_learn_system"; false when unset.
        return getSp().getBoolean(String.format(IS_EASY_LEARN_SYSTEM, getUserId(), examId), false);
    }

    /**
     * 易学系统总开关
     *
     * @param isEasyLearn true 打开 false 关闭
     */
    public static void setEasyLearnSystem(String examId, boolean isEasyLearn) {
        getSp().put(String.format(IS_EASY_LEARN_SYSTEM, getUserId(), examId), isEasyLearn);
    }

    /**
     * 易学系统welcome界面是否已经展示
     *
     * @return true 已展示 false 未展示
     */
    public static boolean isEasyLearnWelcomeShowed() {
        // Same user-and-exam scoping, so the welcome screen is tracked separately for each exam
        // the user picks.
        return getSp().getBoolean(String.format(IS_EASY_LEARN_WELCOME_SHOWED, getUserId(), getExamId()), false);
    }

    /**
     * 设置易学系统
     *
     * @param isShowed true 已展示 false 未展示
     */
    public static void setEasyLearnWelcomeShowed(boolean isShowed) {
        getSp().put(String.format(IS_EASY_LEARN_WELCOME_SHOWED, getUserId(), getExamId()), isShowed);
    }

    /**
     * 获取通用昵称
     */
    public static String getUserCommName() {
        // Prefers the uploaded profile name and falls back to the login user name when that is
        // empty.
        if (ObjectUtils.isEmpty(getUserInfoName())) {
            return getUserName();
        }
        return getUserInfoName();
    }

    /**
     * 获取广告缓存
     */
    public static String getAdsCache(String position) {
        // Keyed only by ad position, e.g. position "top" gives "mine_ads_cache_top", so cached ads
        // are shared across users; empty string when nothing is cached.
        return getSp().getString(String.format(MINE_ADS_CACHE, position), "");
    }

    /**
     * 设置广告缓存
     */
    public static void setAdsCache(String position, String value) {
        getSp().put(String.format(MINE_ADS_CACHE, position), value);
    }

    /**
     * A compile-time constant, so its use in the methods above this declaration is valid.
     */
    private static final String MINE_ADS_CACHE = "mine_ads_cache_%s";

    public static String getPhoneNumberTimeDate() {
        // Per user: "<userId>_phone_number_time_date"; empty string when never set.
        return getSp().getString(String.format(PHONE_NUMBER_TIME_DATE, getUserId()), "");
    }

    public static void setPhoneNumberTimeDate(String dateTime) {
        getSp().put(String.format(PHONE_NUMBER_TIME_DATE, getUserId()), dateTime);
    }

    public static boolean enablePlayerSubtitle() {
        // Subtitles are on by default.
        return getSp().getBoolean(ENABLE_PLAYER_SUBTITLE, true);
    }

    public static void setEnablePlayerSubtitle(boolean enable) {
        getSp().put(ENABLE_PLAYER_SUBTITLE, enable);
    }

    public static boolean visiblePlayerSubtitleGuideLand() {
        // Defaults to true, so the landscape guide stays visible until false is stored.
        return getSp().getBoolean(PLAYER_SUBTITLE_GUIDE_LAND, true);
    }

    public static void setVisiblePlayerSubtitleGuideLand(boolean visible) {
        getSp().put(PLAYER_SUBTITLE_GUIDE_LAND, visible);
    }

    private static final String SPECIAL_EXAMS = "base_special_exams";

    private static Set<String> getSpecialExams() {
        // Only isSpecialExam reads this; no default is passed, so the result for a never-stored
        // set is whatever SPUtils returns.
        return getSp().getStringSet(SPECIAL_EXAMS);
    }

    public static void setSpecialExams(Set<String> sexams) {
        // Replaces the whole stored set; it is device-wide, not per user.
        getSp().put(SPECIAL_EXAMS, sexams);
    }

    /**
     * 是否是特殊科类
     *
     * @param examId 科类id
     */
    public static boolean isSpecialExam(String examId) {
        // Trims the id before the lookup, so " 12 " matches a stored "12"; stored entries are not
        // trimmed, and a null examId throws NullPointerException on trim.
        return getSpecialExams().contains(examId.trim());
    }

    /**
     * 当前科类是否是特殊科类
     */
    public static boolean isSpecialExam() {
        return isSpecialExam(getExamId());
    }

    /**
     * 是否中小学
     */
    public static boolean isJuniorExam() {
        // The id compared against depends on the BuildConfig.IS_ONLINE flag, so the same stored
        // exam id can count as junior in one build and not in the other.
        String juniorExamID = BuildConfig.IS_ONLINE ? "1001" : "176";
        // Calls equals on getExamId's result, so that value must not be null here.
        return getExamId().equals(juniorExamID);
    }

    /**
     * 获取格式化用户名称
     *
     * @return 用户信息名称，为空时返回格式化的电话号码
     */
    public static String getFormatUserName() {
        String defaultUserName = CommunicationSp.getUserInfoName();
        if (ObjectUtils.isEmpty(defaultUserName)) {
            // Only when the profile name is empty, the login user name is passed through
            // StringUtils.formatPhoneNumber and returned.
            defaultUserName = StringUtils.formatPhoneNumber(CommunicationSp.getUserName());
        }
        return defaultUserName;
    }

    /**
     * 是否同意登录协议
     */
    public static boolean isSelectLoginAgreement() {
        // False until the user's choice is stored; device-wide, not per user.
        return getSp().getBoolean(IS_SELECT_LOGIN_AGREEMENT, false);
    }

    public static void setSelectLoginAgreement(boolean isSelect) {
        getSp().put(IS_SELECT_LOGIN_AGREEMENT, isSelect);
    }

    /**
     * 获取字幕大小
     */
    public static String getSubTitleSize() {
        // The size is stored as a label, "中" by default; getSubTitleSizeInt turns a label into a
        // number.
        return getSp().getString(SUBTITLE_SIZE, "中");
    }

    public static void setSubTitleSize( String size) {
         getSp().put(SUBTITLE_SIZE, size);
    }

    /**
     * 获取字幕大小数据
     */
    public static int getSubTitleSizeInt( String size) {
        // Maps "小" to 16, "大" to 26, and "中" or any other label to 20, so an unknown stored label
        // still yields the middle size; size must not be null, since a switch on a null String
        // throws NullPointerException.
        switch (size) {
            case "小":
                return 16;
            case "中":
            default:
                return 20;
            case "大":
                return 26;
        }
    }

}

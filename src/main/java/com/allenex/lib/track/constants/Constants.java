package com.allenex.lib.track.constants;

/**
 * @Description 常量管理
 */
public class Constants {

    /** 竖屏 */
    public static String SCREEN_PORTRAIT = "portrait";
    /** 横屏 */
    public static String SCREEN_LANDSCAPE = "landscape";


    /** 页面浏览 */
    public static String PAGE_EVENT_BROWSE = "页面浏览";
    /** 离开页面 */
    public static String PAGE_EVENT_LEAVE = "离开页面";
    /** 页面地址 */
    public static String PAGE_PAGE_NAME = "p";
    /** 页面标题 */
    public static String PAGE_PAGE_TITLE = "tl";
    /** 页面加载时间 (从页面跳转到onResume执行结束) */
    public static String PAGE_LOAD_TIME = "lt";


    /** 网络请求 */
    public static String NETWORK_EVENT_REQUEST = "网络请求";
    /** 请求url */
    public static String NETWORK_EVENT_URL = "url";
    /** 请求方式 */
    public static String NETWORK_EVENT_METHOD = "m";
    /** 请求参数 */
    public static String NETWORK_EVENT_REQUEST_PARAMS = "q";
    /** 状态码 */
    public static String NETWORK_EVENT_STATUS = "st";
    /** 请求耗时 */
    public static String NETWORK_EVENT_SPEND_TIME = "spt";
    /** 请求头 */
    public static String NETWORK_EVENT_HTTP_HEADER = "rh";
    /** 请求返回头 */
    public static String NETWORK_EVENT_RESPONSE_HEADER = "ph";
    /** 请求返回结果 */
    public static String NETWORK_EVENT_RESPONSE = "r";


    /** 运营平台-运营事件 */
    /** 运营录播-播放失败 */
    public static String ERROR_PLAY = "1";
    /** 运营录播-下载失败 */
    public static String ERROR_DOWNLOAD = "2";
    /** 运营录播-API请求失败 */
    public static String ERROR_API = "3";
    /** 课程ID */
    public static String OPERATION_EVENT_CLASS_ID = "cid";
    /** CDN地址 */
    public static String OPERATION_EVENT_CDN = "cdn";
    /** DNS地址 */
    public static String OPERATION_EVENT_DNS = "dns";
    /** 视频url */
    public static String OPERATION_EVENT_URL = "url";
    /** TS视频url */
    public static String OPERATION_EVENT_TS_URL = "tsUrl";
    /** 错误类型 */
    public static String OPERATION_EVENT_ERROR_TYPE = "et";
    /** 错误信息 */
    public static String OPERATION_EVENT_ERROR_MESSAGE = "msg";


}

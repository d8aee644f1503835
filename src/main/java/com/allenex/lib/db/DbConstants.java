package com.allenex.lib.db;

/**
 * 常量明
 */
public class DbConstants {

    /**
     * 数据库名称.
     */
    public static final String DATABASE_NAME = "cloudclass";

    /**
     * 数据库版本.
     */
    public static final int DATABASE_VERSION = 6;

    /**
     * 下载课件信息表.
     */
    public static final String DOWNLOAD_COURSE_WARE_TABLE_NAME = "DownloadCourseWare";


    /**
     * 下载课件状态表.
     */
    public static final String DOWNLOAD_COURSE_WARE_STATUS_TABLE_NAME = "DownloadCourseWareStatus";

    /***
     * 下载信息表
     */
    public static final String DOWNLOAD_TABLE_NAME = "Download";

    /***
     * 下载配置信息
     */
    public static final String DOWNLOAD_CONNECTION_TABLE_NAME = "DownloadConnection";

    /***
     * 轻松学下载信息表
     */

    public static final String DOWNLOAD_EASY_LEARN_TABLE_NAME = "DownloadEasyLearn";

    /***
     * 轻松学下载状态表
     */
    public static final String DOWNLOAD_EASY_LEARN_STATUS_TABLE_NAME = "DownloadEasyLearnStatus";

    /***
     * 讲义下载信息表
     */
    public static final String DOWNLOAD_DOCUMENTATION_TABLE_NAME = "DownloadDocumentation";

}

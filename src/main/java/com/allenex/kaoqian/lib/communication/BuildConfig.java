package com.allenex.kaoqian.lib.communication;

public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.allenex.kaoqian.lib.communication";
    public static final String BUILD_TYPE = "release";
    public static final String PackageName = "com.allenex.kaoqian.phone";
    public static final String osType = "android";
    public static final String appVersion = "3.0.0";

    public static final boolean IS_PHONE = true;
    /**
     * gio上报开关
     */
    public static final Boolean GIO_ENABLE = true;
    public static final Boolean IS_ONLINE = GIO_ENABLE;

    /**
     * 终端类型
     */
    public static final String deviceType = "1";

    public static final String appName = "da-cloudclass-app";
    public static final String appCode = "100";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final String BASE_BOOK_ASSISTANT_URL="https://reader.cloudhost.example/";
    public static final String BASE_LIVE_URL="https://live.cloudhost.example/";
    public static final String BASE_LIVE_ADS_URL="https://ads.cloudhost.example/";
    public static final String BASE_URL="https://api.edu-app.example/";
    public static final String BASE_FRONT_URL="https://front.edu-app.example/";
    public static final String BASE_HANDOUT_URL="https://front.edu-app.example/";
    public static final String BASE_EASY_LEARN_URL="https://quiz-api.edu-app.example/";
    public static final String BASE_EASY_LEARN_URL_H5="https://quiz.edu-app.example/";
    public static final String BASE_VIP_URL="https://api.edu-app.example/";
    /**
     * 会员服务 会员id
     */
    public static final String VIP_ITEM_ID_SVIP="4";
    /**
     * Tinker 开关
     */
    public static final boolean TINKER_ENABLE=false;
    public static final boolean DEBUG = false;
    /**
     * 营销模块测试地址
     */
    public static final String TEST_MARKETING_URL="";
    /**
     * 监控模块测试地址
     */
    public static final String TEST_MONITOR_URL="";
    /**
     * 域名配置
     */
    public static final String DOMAIN_CONFIG_URL="https://api.edu-app.example/baseApi/base/V1/domainConfig";

}

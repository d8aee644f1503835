/*
 * Fixed UMeng values: device type codes, 1 for phone and 2 for TV, plus the app key and secret
 * strings.
 */
package com.allenex.lib.analytics.constants;

/**
 * 友盟统计常量类
 */
public class UmConstants {
    public static final int DEVICE_TYPE_PHONE = 1;//移动手机版
    public static final int DEVICE_TYPE_BOX = 2;//电视版
    public static final String APP_KAY = "YOUR_UMENG_APP_KEY";//appkey
    public static final String APP_SECRET = "YOUR_UMENG_APP_SECRET";//appsecret
}

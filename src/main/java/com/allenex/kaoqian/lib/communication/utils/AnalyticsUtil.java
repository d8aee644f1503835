package com.allenex.kaoqian.lib.communication.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计初始化
 */
public class AnalyticsUtil {

    /**
     * Pre-initialises Umeng with the app channel; the app key comes from the manifest.
     */
    public static void initUm(Context context, String channel) {
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(context, null, channel);
    }
}

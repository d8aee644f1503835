/*
 * Applies UMeng analytics settings when given a UmConfig: logging off, automatic page collection
 * and capture of uncaught exceptions. Other Config types do nothing.
 */
package com.allenex.lib.analytics.configure;

import android.content.Context;

import com.allenex.lib.analytics.agent.UmAgent;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.Configure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计配置类
 */
public class UmConfigureImpl implements Configure {
    @Override
    public void startWithConfigure(Context context, Config config) {
        if (config instanceof UmAgent.UmConfig) {
            UmAgent.UmConfig umConfig = (UmAgent.UmConfig) config;
            // These static calls change SDK-wide settings rather than anything held by this
            // object.
            UMConfigure.setLogEnabled(false);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
    }
}

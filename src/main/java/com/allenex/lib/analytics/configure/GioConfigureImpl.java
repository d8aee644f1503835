/*
 * Starts the GrowingIO SDK from a GioConfig: only the channel comes from the config, while
 * multi-process support, fragment and WebView tracking, hashtags, test mode and debug mode are
 * fixed here. Any other Config type is ignored without error.
 */
package com.allenex.lib.analytics.configure;

import android.app.Application;
import android.content.Context;

import com.allenex.lib.analytics.agent.GioAgent;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.Configure;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

/**
 * Gio统计配置类
 */
public class GioConfigureImpl implements Configure {
    @Override
    public void startWithConfigure(Context context, Config config) {
        if (config instanceof GioAgent.GioConfig) {
            GioAgent.GioConfig gioConfig = (GioAgent.GioConfig) config;
            // The context must be the Application itself; passing an Activity or any other Context
            // throws ClassCastException at this cast.
            GrowingIO.startWithConfiguration((Application) context, new Configuration()
                    //设置多进程模式
                    .setMutiprocess(true)
                    //支持多进程圈选
                    .supportMultiProcessCircle(true)
                    //设置自动收集fragment信息
                    .trackAllFragments()
                    //设置采集webview
                    .setTrackWebView(true)
                    //设置渠道号
                    .setChannel(gioConfig.getChannel())
                    //打开Hashtag功能
                    .setHashTagEnable(true)
                    .setTestMode(false)
                    //关闭调试模式
                    .setDebugMode(false)
            );
        }

    }
}

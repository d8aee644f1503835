/*
 * Routes a Config to the analytics agent whose SDK id it carries, creating each agent lazily and
 * keeping it in this instance across calls. The static getters return a new config object of each
 * agent's type for callers to fill in before passing it here.
 */
package com.allenex.lib.analytics.configure;

import android.content.Context;

import com.allenex.lib.analytics.agent.GioAgent;
import com.allenex.lib.analytics.agent.TrackAgent;
import com.allenex.lib.analytics.agent.UmAgent;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.Configure;

/**
 * 统计配置类
 */
public class AnalyticsConfigureImpl implements Configure {
    public static final int SDK_UM = 0x00000001;
    public static final int SDK_GIO = 0x00000002;
    public static final int SDK_TRACK = 0x00000004;
    protected GioAgent gioAgent;
    protected UmAgent umAgent;
    protected TrackAgent trackAgent;

    @Override
    public void startWithConfigure(Context context, Config config) {
        int sdkId = config.getSdkId();
        // The id must equal one constant exactly; a combined mask such as 3 (SDK_UM | SDK_GIO), or
        // any unknown id, matches no case and nothing starts.
        switch (sdkId) {
            case SDK_UM:
                // 友盟和Gio只在首次创建时初始化
                if (null == umAgent) {
                    umAgent = new UmAgent();
                    umAgent.startWithConfigure(context, config);
                }
                break;
            case SDK_GIO:
                if (null == gioAgent) {
                    gioAgent = new GioAgent();
                    gioAgent.startWithConfigure(context, config);
                }
                break;
            case SDK_TRACK:
                if (null == trackAgent) {
                    trackAgent = new TrackAgent();
                }
                // Unlike the other two branches, this runs on every call, so a later Track config
                // restarts the existing agent.
                trackAgent.startWithConfigure(context, config);
                break;
        }
    }

    public static UmAgent.UmConfig getUmConfig() {
        return new UmAgent.UmConfig();
    }

    public static GioAgent.GioConfig getGioConfig() {
        return new GioAgent.GioConfig();
    }

    public static TrackAgent.TrackConfig getTrackConfig() {
        return new TrackAgent.TrackConfig();
    }
}

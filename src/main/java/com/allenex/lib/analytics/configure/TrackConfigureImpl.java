/*
 * Starts the Track library from a TrackConfig, copying its project code, debug and test flags,
 * channel, marketing and monitor URLs, upload-now event name, and user id and name into a Track
 * Configuration. Other Config types are ignored.
 */
package com.allenex.lib.analytics.configure;

import android.app.Application;
import android.content.Context;

import com.allenex.lib.analytics.BuildConfig;
import com.allenex.lib.analytics.agent.TrackAgent;
import com.allenex.lib.analytics.interfaces.Config;
import com.allenex.lib.analytics.interfaces.Configure;
import com.allenex.lib.track.Track;
import com.allenex.lib.track.config.Configuration;

/**
 * Track配置类
 */
public class TrackConfigureImpl implements Configure {
    @Override
    public void startWithConfigure(Context context, Config config) {
        if (config instanceof TrackAgent.TrackConfig) {
            TrackAgent.TrackConfig trackConfig = (TrackAgent.TrackConfig) config;
            // As in the Gio configurer, the context is cast to Application, so any other Context
            // type throws ClassCastException.
            Track.startWithConfiguration((Application) context, new Configuration()
                    .setProjectCode(trackConfig.getProjectCode())
                    .setDebug(trackConfig.isDebug())
                    .setChannel(trackConfig.getChannel())
                    .setTest(trackConfig.isTest())
                    .setMarketingUrl(trackConfig.getMarketingUrl())
                    .setMonitorUrl(trackConfig.getMonitorUrl())
                    .setUploadNowEventName(trackConfig.getUploadNowEventName())
                    .setUserId(trackConfig.getUserId())
                    .setUserName(trackConfig.getUserName()));
            // Log output is set from a build-time flag after start, not from the passed config.
            Track.setShowLog(BuildConfig.ENABLE_TRACK_LOG);
        }
    }
}

package com.allenex.lib.track.api;

import android.text.TextUtils;

import com.allenex.lib.track.BuildConfig;
import com.allenex.lib.track.interfaces.UploadCallback;
import com.allenex.lib.track.sp.TrackSp;

/**
 * Upload contract of the track processors. A processor is a {@link Runnable}: running it sends
 * what it has gathered to {@link #getUrl()} through {@link #post(String, String, UploadCallback)}.
 */
public interface Api extends Runnable {

    /**
     * 运营平台上报地址: the address stored from the configuration, or the library default when none
     * was configured. Read when first used, which is after Track.startWithConfiguration stored it.
     */
    String URL_MARKETING = TextUtils.isEmpty(TrackSp.getUrlMarketing()) ? BuildConfig.URL_MARKETING : TrackSp.getUrlMarketing();

    /**
     * 运维平台上报地址: the address stored from the configuration, or the library default.
     */
    String URL_MONITOR = TextUtils.isEmpty(TrackSp.getUrlMonitor()) ? BuildConfig.URL_MONITOR : TrackSp.getUrlMonitor();

    /**
     * @return the address this processor uploads to
     */
    String getUrl();

    /**
     * Posts {@code data} to {@code url}; blocks, so it is called off the main thread.
     */
    void post(String url, String data, UploadCallback callback);
}

package com.allenex.lib.hls.cache;

import android.content.Context;

import com.allenex.lib.hls.cache.download.DownloadManager;
import com.allenex.lib.hls.cache.download.IM3u8Getter;
import com.allenex.lib.hls.cache.download.OnParseM3u8Listener;

import java.util.HashMap;
import java.util.Map;

/**
 * The local caching proxy that course videos are played through. It is built with the play
 * settings (https, play by ip and the source ip) and shut down when a player closes.
 */
public class HttpProxyCacheServer {
    private final Context context;
    private final boolean https;
    private final boolean useIp;
    private final String sourceIp;
    private boolean shutdown;

    public HttpProxyCacheServer(Context context, boolean https, boolean useIp, String sourceIp) {
        this.context = context.getApplicationContext();
        this.https = https;
        this.useIp = useIp;
        this.sourceIp = sourceIp;
    }

    public void shutdown() {
        shutdown = true;
        managers.clear();
    }

    private final Map<String, DownloadManager> managers = new HashMap<>();
    private String userId;
    private DownloadManager.OnM3u8DownloadListener onM3u8DownloadListener;
    private boolean checkM3u8;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnM3u8DownloadListener(DownloadManager.OnM3u8DownloadListener listener) {
        this.onM3u8DownloadListener = listener;
    }

    public void checkM3u8(boolean check) {
        this.checkM3u8 = check;
    }

    /**
     * Fetches the playlist of a key once (a key fetched before reports success at once) and
     * reports to the listener; useProxy is the play setting of playing through the proxy.
     */
    public void addDownloadManager(String key, IM3u8Getter getter, OnParseM3u8Listener listener, boolean useProxy) {
        shutdown = false;
        DownloadManager manager = managers.get(key);
        if (manager != null && manager.getPlayUrl() != null) {
            listener.onSuccess(key);
            return;
        }
        manager = new DownloadManager(key, getter, listener, onM3u8DownloadListener);
        managers.put(key, manager);
        manager.start();
    }

    /**
     * The address a player plays for a key: the playlist address that answered.
     */
    public String getProxyUrl(String key) {
        DownloadManager manager = managers.get(key);
        return manager == null ? null : manager.getPlayUrl();
    }
}

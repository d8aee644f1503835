package com.allenex.lib.hls.cache.bean;

/**
 * One step of a playlist fetch: its key, address and what happened.
 */
public class LogInfo {
    private final String key;
    private final String url;
    private final String message;

    public LogInfo(String key, String url, String message) {
        this.key = key;
        this.url = url;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LogInfo{key=" + key + ", url=" + url + ", message=" + message + "}";
    }
}

package com.allenex.lib.hls.cache;

/**
 * A fault of the caching proxy: its error code and the address it happened on.
 */
public class ProxyCacheException extends Exception {
    private final int errorCode;
    private final String url;

    public ProxyCacheException(String message, int errorCode, String url, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.url = url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getUrl() {
        return url;
    }
}

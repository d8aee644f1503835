package com.allenex.lib.hls.cache.download;

import com.allenex.lib.hls.cache.ProxyCacheException;
import com.allenex.lib.hls.cache.bean.LogInfo;

/**
 * The outcome of a playlist fetch, on the main thread.
 */
public interface OnParseM3u8Listener {

    void onSuccess(String key);

    void onLog(LogInfo logInfo);

    void onError(String key, ProxyCacheException e);
}

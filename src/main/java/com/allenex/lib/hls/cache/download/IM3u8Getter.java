package com.allenex.lib.hls.cache.download;

import java.util.List;

/**
 * Where a playlist is fetched from: its addresses, tried in order, and its decryption key.
 */
public interface IM3u8Getter {

    List<String> getUrls();

    String getKey();
}

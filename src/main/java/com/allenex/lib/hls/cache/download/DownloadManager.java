/*
 * Fetches a key's playlist on its own thread by trying each address from the getter in turn. The
 * first address that answers successfully with a body starting "#EXTM3U" becomes the play address
 * and is reported as a success, and each failed address is reported as it fails. Every listener
 * call is posted to the main looper, so the calls arrive in order on the main thread.
 */
package com.allenex.lib.hls.cache.download;

import android.os.Handler;
import android.os.Looper;

import com.allenex.lib.hls.cache.ProxyCacheException;
import com.allenex.lib.hls.cache.bean.LogInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the playlist of one key: tries its addresses in order until one answers with a playlist
 * ("#EXTM3U"), keeps that address, and reports the outcome on the main thread.
 */
public class DownloadManager {
    /**
     * Shared by every instance, so all fetches reuse one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String key;
    private final IM3u8Getter getter;
    private final OnParseM3u8Listener listener;
    private final OnM3u8DownloadListener downloadListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the worker thread and read by getPlayUrl from any thread; volatile makes the
     * write visible. It stays null until an address succeeds.
     */
    private volatile String playUrl;

    public DownloadManager(String key, IM3u8Getter getter, OnParseM3u8Listener listener, OnM3u8DownloadListener downloadListener) {
        this.key = key;
        this.getter = getter;
        this.listener = listener;
        this.downloadListener = downloadListener;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void start() {
        // The list is read on the calling thread, before the worker starts.
        List<String> urls = getter.getUrls();
        new Thread(() -> {
            // Stays the result when the list is empty: with no address the loop never runs, and
            // onError hears code 40001.
            ProxyCacheException error = new ProxyCacheException("url is empty", 40001, "", null);
            for (String url : urls) {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    // The body is read in full before the check, so a 200 reply whose text is HTML
                    // still counts as a failure.
                    if (response.isSuccessful() && body.startsWith("#EXTM3U")) {
                        playUrl = url;
                        handler.post(() -> {
                            listener.onLog(new LogInfo(key, url, "parsed"));
                            listener.onSuccess(key);
                        });
                        return;
                    }
                    // Code 40002 means the server answered but the reply was not a playlist, for
                    // example HTTP 404 or a 200 without the "#EXTM3U" header.
                    error = new ProxyCacheException("not a playlist: HTTP " + response.code(), 40002, url, null);
                } catch (IOException | IllegalArgumentException e) {
                    // Request.Builder.url throws IllegalArgumentException for a malformed address,
                    // so bad addresses and network errors both become 40003, with the cause kept.
                    error = new ProxyCacheException(e.getMessage(), 40003, url, e);
                }
                // Copied to a final local because the lambda needs an effectively final value, and
                // error is reassigned on every pass.
                ProxyCacheException failure = error;
                if (downloadListener != null) {
                    handler.post(() -> downloadListener.onCacheError(key, failure));
                }
            }
            // Reached only when every address failed, so onError receives the failure of the last
            // address tried.
            ProxyCacheException failure = error;
            handler.post(() -> listener.onError(key, failure));
        }, "m3u8-" + key).start();
    }

    public interface OnM3u8DownloadListener {
        void onCacheError(String key, ProxyCacheException e);
    }
}

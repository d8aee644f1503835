// Stand-in for VasSonic (com.tencent.sonic.sdk), which no registry here serves. Written from this app's
// callers: only the members they use. No page cache: a session is a pass-through that has its client load
// the URL itself and serves no resources, so the web view fetches everything.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** What the host app supplies to the engine: network state, logging, cookies, threads, cache folder. */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract boolean isNetworkValid();

    public abstract String getCurrentUserAccount();

    public abstract void log(String tag, int level, String message);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract String getCookie(String url);

    public abstract String getUserAgent();

    public abstract String getHostDirectAddress(String url);

    public abstract File getSonicCacheDir();

    public abstract boolean isSonicUrl(String url);

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);
}

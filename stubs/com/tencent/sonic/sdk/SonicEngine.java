// Stand-in for VasSonic (com.tencent.sonic.sdk), which no registry here serves. Written from this app's
// callers: only the members they use. No page cache: a session is a pass-through that has its client load
// the URL itself and serves no resources, so the web view fetches everything.
package com.tencent.sonic.sdk;

import android.util.Log;

/** The process-wide engine that hands out sessions. */
public class SonicEngine {

    private static SonicEngine sInstance;

    private final SonicRuntime runtime;

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime);
        }
        return sInstance;
    }

    public static synchronized SonicEngine getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return sInstance;
    }

    /** A session for the url, or null when the url is empty or the runtime does not take it. */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.length() == 0 || !runtime.isSonicUrl(url)) {
            runtime.log("SonicEngine", Log.ERROR, "createSession fail: not a sonic url " + url);
            return null;
        }
        return new SonicSession(url, sessionConfig, runtime);
    }
}

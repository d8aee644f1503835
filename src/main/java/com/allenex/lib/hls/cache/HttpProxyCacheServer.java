package com.allenex.lib.hls.cache;

import android.content.Context;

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
    }
}

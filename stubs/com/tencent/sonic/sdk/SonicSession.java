// Stand-in for VasSonic (com.tencent.sonic.sdk), which no registry here serves. Written from this app's
// callers: only the members they use. No page cache: a session is a pass-through that has its client load
// the URL itself and serves no resources, so the web view fetches everything.
package com.tencent.sonic.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page load, without a cache: once its client is ready, the session fetches the page itself and
 * hands it to the client with its headers; when the fetch fails (or there is no network) the client
 * loads the url itself. No sub-resource is served, so the web view fetches those.
 */
public class SonicSession {

    static final int ERROR_CODE_CONNECT_IOE = -901;

    private final String srcUrl;
    private final SonicRuntime runtime;
    private SonicSessionClient sessionClient;
    private boolean destroyed;

    SonicSession(String srcUrl, SonicSessionConfig config, SonicRuntime runtime) {
        this.srcUrl = srcUrl;
        this.runtime = runtime;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (sessionClient != null || destroyed) {
            return false;
        }
        sessionClient = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    boolean onClientReady() {
        if (destroyed || sessionClient == null) {
            return false;
        }
        if (!runtime.isNetworkValid()) {
            sessionClient.loadUrl(srcUrl, null);
            return true;
        }
        runtime.postTaskToThread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, 0);
        return true;
    }

    private void fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(srcUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", runtime.getUserAgent());
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            String mimeType = "text/html";
            String encoding = "utf-8";
            String contentType = connection.getContentType();
            if (contentType != null) {
                String[] parts = contentType.split(";");
                mimeType = parts[0].trim();
                for (String part : parts) {
                    if (part.trim().toLowerCase().startsWith("charset=")) {
                        encoding = part.trim().substring("charset=".length());
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            final HashMap<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            final String html = out.toString(encoding);
            final String type = mimeType;
            final String charset = encoding;
            postToClient(new Runnable() {
                @Override
                public void run() {
                    sessionClient.loadDataWithBaseUrlAndHeader(srcUrl, html, type, charset, srcUrl, headers);
                }
            });
        } catch (Exception e) {
            runtime.log("SonicSession", Log.ERROR, "fetch " + srcUrl + " failed: " + e);
            runtime.notifyError(sessionClient, srcUrl, ERROR_CODE_CONNECT_IOE);
            postToClient(new Runnable() {
                @Override
                public void run() {
                    sessionClient.loadUrl(srcUrl, null);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postToClient(final Runnable action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && sessionClient != null) {
                    action.run();
                }
            }
        });
    }

    Object onClientRequestResource(String url) {
        return null;
    }

    boolean onClientPageFinished(String url) {
        runtime.log("SonicSession", Log.INFO, "page finished " + url);
        return true;
    }

    public void destroy() {
        destroyed = true;
        sessionClient = null;
    }
}

/*
 * Wraps one Sonic session per URL. The constructor creates the Sonic engine if needed, opens a
 * session with local-server support and binds a session client to it. bindWebView later attaches a
 * WebView to that client and marks the client ready. When session creation fails the client is
 * never made, so bindWebView returns false and getSonicSession returns null.
 */
package com.allenex.lib.webview.sonic;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.Utils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

public class SonicAgent {

    private final static String TAG = "SonicAgent";

    private SonicSession sonicSession;

    private SonicSessionClientImpl sonicSessionClient = null;

    public SonicAgent(String url) {
        this.sonicSession = createSession(url);
    }

    //创建sonic session
    private SonicSession createSession(String url) {
        // Creates the shared engine only while getInstance is not yet allowed, using the
        // application context and a default config.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(Utils.getApp()), new SonicConfig.Builder().build());
        }

        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        sessionConfigBuilder.setSupportLocalServer(true);
        SonicSession sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        } else {
            L.e(TAG, "create sonic session fail!");
        }
        return sonicSession;
    }

    public SonicSession getSonicSession() {
        return sonicSession;
    }

    public boolean bindWebView(WebView webView) {
        if (sonicSessionClient != null) {
            sonicSessionClient.bindWebView(webView);
            // The client is marked ready only after a WebView has been bound to it.
            sonicSessionClient.clientReady();
            return true;
        }
        return false;
    }

}

/*
 * Catches navigations to the wvjbscheme: bridge scheme and turns them into calls on the owning
 * WVJBWebView. A bridge-loaded marker triggers script injection, a queued-message marker triggers
 * flushMessageQueue, and anything else is only logged. Every wvjbscheme URL is consumed; other
 * URLs go to BaseWebViewClient.
 */
package com.allenex.lib.webview.view.wvjb;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.tencent.smtt.sdk.WebView;

/**
 * java js通信 桥接类
 */
public class WVJBWebViewClient extends BaseWebViewClient {

    private WVJBWebView wvjbWebView;

    public WVJBWebViewClient(WVJBWebView wvjbWebView) {
        this.wvjbWebView = wvjbWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith(WVJBConstants.SCHEME)) {
            if (url.indexOf(WVJBConstants.BRIDGE_LOADED) > 0) {
                wvjbWebView.injectJavascriptFile();
            } else if (url.indexOf(WVJBConstants.MESSAGE) > 0) {
                wvjbWebView.flushMessageQueue();
            } else {
                L.d("WVJBWebViewClient", "UnKnowMessage:" + url);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

}

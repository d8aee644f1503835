/*
 * Applies settings to an X5 WebView and exposes a settings object typed by a WebSettings subtype.
 */
package com.allenex.lib.webview.interfaces;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public interface WebSettingsAgent<T extends WebSettings> {

    /**
     * 对x5WebView的设置
     */
    void toSetting(WebView webView);

    /**
     * 用以对X5还是原生WebView的判断,扩展
     */
    T getSettings();
}

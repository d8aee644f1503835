/*
 * Receives the page title whenever an X5 WebView reports one.
 */
package com.allenex.lib.webview.interfaces;

import com.tencent.smtt.sdk.WebView;

public interface OnReceivedTitleListener {

    void onReceivedTitle(WebView view, String title);

}

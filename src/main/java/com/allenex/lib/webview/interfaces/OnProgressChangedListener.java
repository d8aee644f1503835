/*
 * Receives load progress updates for an X5 WebView.
 */
package com.allenex.lib.webview.interfaces;

import com.tencent.smtt.sdk.WebView;

public interface OnProgressChangedListener {

    void onProgressChanged(WebView view, int newProgress);

}

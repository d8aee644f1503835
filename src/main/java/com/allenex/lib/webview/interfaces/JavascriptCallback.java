/*
 * Receives a string value returned from JavaScript.
 */
package com.allenex.lib.webview.interfaces;

public interface JavascriptCallback {
    void onReceiveValue(String value);
}

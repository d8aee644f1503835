/*
 * Receives response data of any type for a handled request.
 */
package com.allenex.lib.webview.interfaces;

public interface ResponseCallback {
    void callback(Object responseData);
}

/*
 * Handles a request object and answers through the given ResponseCallback.
 */
package com.allenex.lib.webview.interfaces;

public interface RequestHandler {
    void request(Object requestParam, ResponseCallback responseCallback);
}

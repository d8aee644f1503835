/*
 * Base class for WebSocket event callbacks, covering open, text or binary message, reconnect,
 * closing, closed and failure. Every method has an empty body, so subclasses override only the
 * events they need.
 */
package com.allenex.kaoqian.livesocketlib.listener;

import okhttp3.Response;

import okio.ByteString;

public abstract class WsStatusListener {
    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }

}

/*
 * Keeps one WebSocket per manager and moves currentStatus from DISCONNECTED to CONNECTING in
 * buildConnect, to CONNECTED in onOpen, to RECONNECT while a retry waits, and back to DISCONNECTED
 * on close, failure or stopConnect. OkHttp calls the inner listener on its own threads. The
 * listener writes the status at once and posts the WsStatusListener call to mainHandler. Only
 * onFailure schedules a retry, through reconnectRunnable, which calls buildConnect again. Set the
 * listener before startConnect, because a posted event that finds no listener is dropped.
 */
package com.allenex.kaoqian.livesocketlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allenex.kaoqian.livesocketlib.listener.WsStatusListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The live room's socket: one OkHttp WebSocket to wsUrl. Its events reach the WsStatusListener on
 * the main thread; when needReconnect is set, a lost connection is tried again with a growing
 * delay until stopConnect.
 */
public class WsManager implements IWsManager {
    /**
     * These are the values of currentStatus. buildConnect does nothing while the status is
     * CONNECTED or CONNECTING, and sendMessage sends only in CONNECTED.
     */
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    /**
     * The delay is reconnectCount times 10 s, capped at 120 s. Counts 0, 1 and 2 give 0 s, 10 s
     * and 20 s; count 12 reaches 120 s, and every later count stays at 120 s.
     */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final String wsUrl;
    private final boolean isNeedReconnect;
    private final OkHttpClient client;
    /**
     * One main-looper Handler both delivers listener events and times retries, so removeCallbacks
     * on it cancels a queued retry.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned when buildConnect asks for a socket and again in onOpen, so it can point at a
     * socket whose handshake is still running; stopConnect cancels it in that case.
     */
    private WebSocket webSocket;
    private WsStatusListener wsStatusListener;
    private int currentStatus = DISCONNECTED;
    /**
     * Set by stopConnect and cleared by startConnect; onOpen and tryReconnect read it so they
     * ignore events that arrive after a manual stop.
     */
    private boolean isManualClose;
    /**
     * Counts retries since the last successful open; it sets the next delay and is reset to 0 in
     * onOpen.
     */
    private int reconnectCount;

    private final Runnable reconnectRunnable = () -> {
        if (wsStatusListener != null) {
            wsStatusListener.onReconnect();
        }
        buildConnect();
    };

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // stopConnect was called while the handshake ran, so the socket is dropped instead of
            // being reported as open.
            if (isManualClose) {
                webSocket.cancel();
                return;
            }
            WsManager.this.webSocket = webSocket;
            setCurrentStatus(CONNECTED);
            // A count of 0 gives a 0 ms delay, so after a good open the next failure retries at
            // once.
            reconnectCount = 0;
            mainHandler.removeCallbacks(reconnectRunnable);
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            // No retry is scheduled on a normal close; only onFailure calls tryReconnect.
            setCurrentStatus(DISCONNECTED);
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // The status is set to DISCONNECTED first so it is not left at CONNECTING when
            // tryReconnect declines; when tryReconnect goes ahead it moves the status to
            // RECONNECT, which buildConnect accepts.
            setCurrentStatus(DISCONNECTED);
            tryReconnect();
            mainHandler.post(() -> {
                if (wsStatusListener != null) {
                    wsStatusListener.onFailure(t, response);
                }
            });
        }
    };

    private WsManager(Builder builder) {
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        // OkHttp pings every 15 s and fails the socket when no pong comes back, which leads to
        // onFailure and the retry path.
        client = new OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return currentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        // Cleared before connecting; otherwise a failure of this new connection would count as a
        // manual stop and never be retried.
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        // Set first so an onOpen or onFailure that arrives after this call neither keeps the
        // socket nor schedules a retry.
        isManualClose = true;
        mainHandler.removeCallbacks(reconnectRunnable);
        // A socket still in its handshake is cancelled; in any other state except DISCONNECTED it
        // gets a normal close with code 1000.
        if (currentStatus == CONNECTING && webSocket != null) {
            webSocket.cancel();
        } else if (currentStatus != DISCONNECTED && webSocket != null) {
            webSocket.close(1000, "normal close");
        }
        // The status drops at once rather than waiting for onClosed, so a startConnect right after
        // this call can build a new socket.
        setCurrentStatus(DISCONNECTED);
    }

    /**
     * The lock stops two callers from both passing the status check; with a null wsUrl the method
     * returns without connecting.
     */
    private synchronized void buildConnect() {
        if (wsUrl == null || currentStatus == CONNECTED || currentStatus == CONNECTING) {
            return;
        }
        setCurrentStatus(CONNECTING);
        // newWebSocket returns at once; the result of the handshake arrives later through the
        // listener's onOpen or onFailure.
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), listener);
    }

    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        setCurrentStatus(RECONNECT);
        // Example: the third failure in a row has reconnectCount 2, so it waits min(20 000, 120
        // 000) = 20 000 ms and leaves the count at 3.
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        reconnectCount++;
        mainHandler.postDelayed(reconnectRunnable, delay);
    }

    @Override
    public boolean sendMessage(String msg) {
        // Returns false with no socket or outside CONNECTED; OkHttp's send only queues the text
        // and returns false when the socket is closing or its outgoing buffer is full.
        return webSocket != null && currentStatus == CONNECTED && webSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return webSocket != null && currentStatus == CONNECTED && webSocket.send(byteString);
    }

    /**
     * needReconnect defaults to true; wsUrl has no default, and a manager built without one never
     * connects.
     */
    public static final class Builder {
            private String wsUrl;
        private boolean needReconnect = true;

        public Builder(Context context) {
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}

/*
 * Package-private contract for an OkHttp WebSocket manager: start or stop the connection, query
 * and set an int status, and send text or binary frames that report success as a boolean.
 */
package com.allenex.kaoqian.livesocketlib;

import okhttp3.WebSocket;

import okio.ByteString;

interface IWsManager {
    WebSocket getWebSocket();

    void startConnect();

    void stopConnect();

    boolean isWsConnected();

    int getCurrentStatus();

    void setCurrentStatus(int currentStatus);

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);
}

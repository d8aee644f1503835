package com.allenex.kaoqian.livesocketlib.message;

import java.io.Serializable;

/**
 * A message of the live room's socket: its type, the clients it is for and when it was sent. Each
 * kind hands itself to the matching ILiveManager callback.
 */
public abstract class LiveMessage implements ILiveMessage, Serializable {
    private String type;
    private String clientType;
    private String timestamp;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

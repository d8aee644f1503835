package com.allenex.kaoqian.module.user.bean;

import java.io.Serializable;

/**
 * The token and ticket of a face check, handed to the real-person SDK.
 */
public class AliDetectTokenBean implements Serializable {
    private String token;
    private String ticketId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}

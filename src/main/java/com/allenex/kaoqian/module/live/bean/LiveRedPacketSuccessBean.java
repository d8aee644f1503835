/*
 * Holds one string, Received, stored and returned exactly as set.
 */
package com.allenex.kaoqian.module.live.bean;

public class LiveRedPacketSuccessBean {

    private String Received;

    public String getReceived() {
        return Received;
    }

    public void setReceived(String Received) {
        this.Received = Received;
    }
}

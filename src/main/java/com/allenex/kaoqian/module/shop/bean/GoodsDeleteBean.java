/*
 * Pairs a venderId with a pid, both Strings.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class GoodsDeleteBean implements Serializable {
    private String venderId;
    private String pid;

    /**
     * Being the only constructor, it removes Java's implicit no-argument one, so both values are
     * given at creation; the setters can still change them later.
     */
    public GoodsDeleteBean(String venderId, String pid) {
        this.venderId = venderId;
        this.pid = pid;
    }

    public String getVenderId() { return venderId; }
    public void setVenderId(String venderId) { this.venderId = venderId; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
}

package com.allenex.data.model.mall;

import java.io.Serializable;

/** One cart line to delete, sent as JSON {"venderId","pid"}. */
public class GoodsDelBean implements Serializable {
    private String venderId;
    private String pid;

    public GoodsDelBean(String venderId, String pid) {
        this.venderId = venderId;
        this.pid = pid;
    }

    public String getVenderId() { return venderId; }
    public String getPid() { return pid; }
}

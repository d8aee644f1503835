/*
 * Serializable invoice title holding an id, title text, a registnumber, a status string and a
 * selected flag.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class InvoiceTitleBean implements Serializable {
    private int id;
    private String title;
    private String registnumber;
    private String status;
    private boolean selected;

    /**
     * Shared preset with id -1 and a fixed title string. It is one static instance, so calling
     * setSelected on it changes it for every user of PERSIONAL.
     */
    public static final InvoiceTitleBean PERSIONAL = new InvoiceTitleBean(-1, "个人");
    /**
     * No-argument constructor leaves id at 0, every string null and selected false.
     */
    public InvoiceTitleBean() {
    }
    public InvoiceTitleBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getRegistnumber() { return registnumber; }
    public void setRegistnumber(String registnumber) { this.registnumber = registnumber; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}

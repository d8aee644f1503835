/*
 * Holds one invoice title as a long id and its title text; an unset id reads 0.
 */
package com.allenex.data.model.mine;

import java.io.Serializable;

public class InvoiceTitleBean implements Serializable {
    private long id;
    private String title;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}

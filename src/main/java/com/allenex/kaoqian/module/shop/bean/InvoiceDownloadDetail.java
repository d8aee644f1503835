/*
 * Serializable holder for one fwfpurl string, null until setFwfpurl assigns a value.
 */
package com.allenex.kaoqian.module.shop.bean;

import java.io.Serializable;

public class InvoiceDownloadDetail implements Serializable {
    private String fwfpurl;

    public String getFwfpurl() { return fwfpurl; }
    public void setFwfpurl(String fwfpurl) { this.fwfpurl = fwfpurl; }
}

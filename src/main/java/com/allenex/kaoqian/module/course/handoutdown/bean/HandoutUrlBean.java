/*
 * Carries two URL strings, one for printing and one general, and both stay null until set.
 */
package com.allenex.kaoqian.module.course.handoutdown.bean;

public class HandoutUrlBean {

    private String printUrl;
    private String url;

    public String getPrintUrl() {
        return printUrl;
    }

    public void setPrintUrl(String printUrl) {
        this.printUrl = printUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

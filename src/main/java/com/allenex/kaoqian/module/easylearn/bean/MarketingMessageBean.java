/*
 * Holds a pushName and a manualEdit string.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class MarketingMessageBean {
    public String pushName;
    public String manualEdit;
}

/*
 * Extends the monitor event with request and response details. Every value is held as a String
 * except the two raw header maps ph and rh, so numeric values must be turned into text before they
 * are set.
 */
package com.allenex.lib.track.event;

import java.util.Map;

/**
 * ClassName: NetworkEvent
 * Description: 网络事件对象
 */
public class NetworkEvent extends MonitorEvent {
    /**
     * 网络地址
     */
    private String url;
    /**
     * 请求方法
     */
    private String m;
    /**
     * 请求头
     */
    private Map ph;
    /**
     * 请求参数
     */
    private String rpm;
    /**
     * 返回头
     */
    private Map rh;
    /**
     * 返回内容
     */
    private String r;
    /**
     * 状态码
     */
    private String st;
    /**
     * 网络耗时
     */
    private String spt;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRpm() {
        return rpm;
    }

    public void setRpm(String rpm) {
        this.rpm = rpm;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /**
     * Header maps are raw Maps held by reference. A setter stores the caller's map without
     * copying, and later edits to that map show up in this event.
     */
    public Map getRh() {
        return rh;
    }

    public void setRh(Map rh) {
        this.rh = rh;
    }

    public Map getPh() {
        return ph;
    }

    public void setPh(Map ph) {
        this.ph = ph;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    /**
     * Like the other scalar fields here, st is a String, so a number must be converted to text
     * before setSt.
     */
    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getSpt() {
        return spt;
    }

    public void setSpt(String spt) {
        this.spt = spt;
    }
}

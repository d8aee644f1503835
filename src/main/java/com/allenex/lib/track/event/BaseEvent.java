/*
 * Defines the fields that every event type shares, each reached through a plain getter and setter
 * so fastjson can serialize and fill them. Property names taken from the getters become the JSON
 * keys unless an annotation overrides them. Renaming an accessor therefore changes the wire format
 * that readers of these events depend on.
 */
package com.allenex.lib.track.event;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

/**
 * ClassName: BaseEvent
 * Description: 事件对象基类
 */
public class BaseEvent {
    /**
     * 会话ID
     */
    private String s;
    /**
     * 时间
     */
    private String tm;
    /**
     * 客户端版本
     */
    private String cv;
    /**
     * The JSON key here is "do", which Java reserves as a keyword, so the field carries another
     * name and this annotation maps it back for both writing and reading.
     */
    @JSONField(name = "do")
    private String so;

    private String ov;
    private String oi;
    private String nt;

    private String c;

    /**
     * 纬度
     */
    private String lat;
    /**
     * 经度
     */
    private String lot;

    /**
     * 跟踪事件类型
     */
    private String t;

    /**
     * 跟踪事件名称
     */
    private String en;

    /**
     * 页面变量
     */
    private Map pv;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getSo() {
        return so;
    }

    public void setSo(String so) {
        this.so = so;
    }

    public String getOv() {
        return ov;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public String getOi() {
        return oi;
    }

    public void setOi(String oi) {
        this.oi = oi;
    }

    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    /**
     * Returns the stored map itself, so a caller that modifies it changes this event's values
     * directly.
     */
    public Map getPv() {
        return pv;
    }

    /**
     * Keeps the caller's map by reference rather than copying it, and a null argument is stored as
     * is.
     */
    public void setPv(Map pv) {
        this.pv = pv;
    }
}

/*
 * Extends the shared event fields with marketing-specific ones, including a previously visited
 * page and its variables. ps, ep and evp start with non-null defaults, so fastjson, which skips
 * null fields by default, still writes them when they were never set.
 */
package com.allenex.lib.track.event;

import java.util.HashMap;
import java.util.Map;

/**
 * ClassName: MarketingEvent
 * Description: 营销事件对象
 */
public class MarketingEvent extends BaseEvent {
    /**
     * 设备唯一ID
     */
    private String ifd;
    private String dn;
    /**
     * 地域码
     */
    private String gc;
    /**
     * 上次访问的页面URL
     */
    private String lp;
    /**
     * 上次访问的页面的页面变量
     */
    private Map lpv;
    /**
     * 页面状态
     */
    private int ps = 0;
    private String ep = "";
    /**
     * evp starts as an empty HashMap with initial capacity 1, so getEvp returns null only after
     * setEvp is given null.
     */
    private Map evp = new HashMap(1);

    public String getIfd() {
        return ifd;
    }

    public void setIfd(String ifd) {
        this.ifd = ifd;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getGc() {
        return gc;
    }

    public void setGc(String gc) {
        this.gc = gc;
    }

    public String getLp() {
        return lp;
    }

    public void setLp(String lp) {
        this.lp = lp;
    }

    public Map getLpv() {
        return lpv;
    }

    public void setLpv(Map lpv) {
        this.lpv = lpv;
    }

    public int getPs() {
        return ps;
    }

    public void setPs(int ps) {
        this.ps = ps;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public Map getEvp() {
        return evp;
    }

    /**
     * Replaces the default map by reference. The map passed in is not copied.
     */
    public void setEvp(Map evp) {
        this.evp = evp;
    }
}

/*
 * Adds three string fields to the shared event fields. NetworkEvent, OperationEvent and PageEvent
 * each extend this class, so they all carry these fields as well as the base ones.
 */
package com.allenex.lib.track.event;

/**
 * ClassName: MonitorEvent
 * Description: 运维事件对象
 */
public class MonitorEvent extends BaseEvent {
    /**
     * 页面
     */
    private String p;
    /**
     * 线程名称或编号
     */
    private String tl;
    /**
     * 用户名
     */
    private String un;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }
}

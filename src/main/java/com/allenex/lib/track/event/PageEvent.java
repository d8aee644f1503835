/*
 * Extends the monitor event with a single lt value, kept as a String.
 */
package com.allenex.lib.track.event;

/**
 * ClassName: PageEvent
 * Description: 页面事件对象
 */
public class PageEvent extends MonitorEvent {
    /**
     * 页面加载时间
     */
    private String lt;

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }
}

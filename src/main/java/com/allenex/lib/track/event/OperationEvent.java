/*
 * Extends the monitor event with four resource readings. Each is stored as a String rather than a
 * number, so callers convert readings to text before setting them and parse them back when
 * reading.
 */
package com.allenex.lib.track.event;

/**
 * ClassName: OperationEvent
 * Description: 操作事件对象
 */
public class OperationEvent extends MonitorEvent {
    /**
     * 卡顿数
     */
    private String j;
    /**
     * 内存占用
     */
    private String ms;
    /**
     * 剩余存储空间
     */
    private String fs;
    /**
     * CPU
     */
    private String cpu;

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }
}

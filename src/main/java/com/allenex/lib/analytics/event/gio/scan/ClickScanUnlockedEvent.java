/*
 * Scan-to-unlock click event for a live class that holds the clicked button, the live title and
 * the entry name, reported as "clickScanUnlocked". Its fields are read-only after construction.
 */
package com.allenex.lib.analytics.event.gio.scan;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：点击扫码直播解锁
 *
 */
public class ClickScanUnlockedEvent extends AbsGioEvent {
    /**
     * 点击按钮
     */
    private String before_from;
    /**
     * 点击直播标题
     */
    private String scanCourse_name;

    /**
     * 点击入口
     */
    private String scan_name;

    /**
     * The third argument is stored as scan_name, the key listed in the doc comment of
     * IAppAnalytics.clickScanUnlocked.
     */
    public ClickScanUnlockedEvent(String before_from, String scanCourse_name, String scan_name) {
        this.before_from = before_from;
        this.scanCourse_name = scanCourse_name;
        this.scan_name = scan_name;
    }

    public String getBefore_from() {
        return before_from;
    }

    public String getScanCourse_name() {
        return scanCourse_name;
    }

    public String getScan_name() {
        return scan_name;
    }

    @Override
    protected String defineEventId() {
        return "clickScanUnlocked";
    }
}

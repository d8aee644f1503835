/*
 * Scan-entry click event with entry source, entry state, function name and entry name, reported as
 * "clickScan". All four fields are fixed at construction and readable through getters.
 */
package com.allenex.lib.analytics.event.gio.scan;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：首页点击CRM
 *
 */
public class ClickScanEvent extends AbsGioEvent {
    /**
     * CRM入口名称
     */
    private String before_from;
    /**
     * 扫码入口状态
     */
    private String scan_type;
    /**
     * 扫码入口功能名称
     */
    private String scan_function;

    /**
     * 入口名称
     */
    private String scan_name;

    /**
     * Follows the parameter order of IAppAnalytics.clickScan (before_from, scan_type,
     * scan_function, scan_name), not the order listed in that method's doc comment.
     */
    public ClickScanEvent(String before_from, String scan_type, String scan_function, String scan_name) {
        this.before_from = before_from;
        this.scan_type = scan_type;
        this.scan_function = scan_function;
        this.scan_name = scan_name;
    }

    public String getBefore_from() {
        return before_from;
    }

    public String getScan_type() {
        return scan_type;
    }

    public String getScan_function() {
        return scan_function;
    }

    public String getScan_name() {
        return scan_name;
    }

    @Override
    protected String defineEventId() {
        return "clickScan";
    }
}

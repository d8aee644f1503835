/*
 * Scan-activation click event that holds click type, ad name, ad link and textbook name, reported
 * as "clickScanActivated". The fields are set once in the constructor and exposed only through
 * getters.
 */
package com.allenex.lib.analytics.event.gio.scan;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：本地信息的扫码激活点击事件
 *
 */
public class ClickScanActivatedEvent extends AbsGioEvent {
    /**
     * 点击类型
     */
    private String scantype_click;
    /**
     * 广告名称
     */
    private String scanAdvertisement_name;
    /**
     * 广告链接
     */
    private String scan_url;
    /**
     * 教材名称
     */
    private String scanbook_name;

    /**
     * The argument order is click type, ad name, url, book name. ClickScanUnlockedClickEvent takes
     * the same four values but puts book name before url, so callers must not swap them.
     */
    public ClickScanActivatedEvent(String scantype_click, String scanAdvertisement_name, String scan_url, String scanbook_name) {
        this.scantype_click = scantype_click;
        this.scanAdvertisement_name = scanAdvertisement_name;
        this.scan_url = scan_url;
        this.scanbook_name = scanbook_name;
    }

    public String getScantype_click() {
        return scantype_click;
    }

    public String getScanAdvertisement_name() {
        return scanAdvertisement_name;
    }

    public String getScan_url() {
        return scan_url;
    }

    public String getScanbook_name() {
        return scanbook_name;
    }

    @Override
    protected String defineEventId() {
        return "clickScanActivated";
    }
}

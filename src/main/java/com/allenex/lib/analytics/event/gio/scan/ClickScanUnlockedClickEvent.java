/*
 * Event for a click on a course unlocked by scanning; it holds click type, ad name, textbook name
 * and link under the fixed id "clickScanUnlockedClicked". Values are set only by the constructor.
 */
package com.allenex.lib.analytics.event.gio.scan;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：扫码解锁该课程的课程点击
 *
 */
public class ClickScanUnlockedClickEvent extends AbsGioEvent {
    /**
     * 点击类型
     */
    private String scantype_click;
    /**
     * 广告名称
     */
    private String scanAdvertisement_name;
    /**
     * 教材名称
     */
    private String scanbook_name;
    /**
     * 广告链接
     */
    private String scan_url;

    public String getScantype_click() {
        return scantype_click;
    }

    public String getScanAdvertisement_name() {
        return scanAdvertisement_name;
    }

    public String getScanbook_name() {
        return scanbook_name;
    }

    public String getScan_url() {
        return scan_url;
    }

    /**
     * Takes book name before url, matching IAppAnalytics.clickScanUnlockedClicked but in the
     * reverse order from ClickScanActivatedEvent's constructor.
     */
    public ClickScanUnlockedClickEvent(String scantype_click, String scanAdvertisement_name, String scanbook_name, String scan_url) {
        this.scantype_click = scantype_click;
        this.scanAdvertisement_name = scanAdvertisement_name;
        this.scanbook_name = scanbook_name;
        this.scan_url = scan_url;
    }

    /**
     * This id is a different string from ClickScanUnlockedEvent's "clickScanUnlocked", which keeps
     * the two events apart.
     */
    @Override
    protected String defineEventId() {
        return "clickScanUnlockedClicked";
    }
}

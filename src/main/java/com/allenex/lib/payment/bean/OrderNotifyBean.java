/*
 * Carries the notice shown for an order, namely app content text and an app jump link. Both are
 * stored and returned unchanged.
 */
package com.allenex.lib.payment.bean;

public class OrderNotifyBean {
    private String appContent;
    private String appJumplink;//app跳转链接

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    public String getAppJumplink() {
        return appJumplink;
    }

    public void setAppJumplink(String appJumplink) {
        this.appJumplink = appJumplink;
    }
}

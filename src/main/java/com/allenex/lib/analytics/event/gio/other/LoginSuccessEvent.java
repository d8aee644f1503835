/*
 * Login-success event with no fields of its own; it only supplies the fixed id "loginSuccess".
 */
package com.allenex.lib.analytics.event.gio.other;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：登录事件
 *
 */
public class LoginSuccessEvent extends AbsGioEvent {

    @Override
    protected String defineEventId() {
        return "loginSuccess";
    }
}

/*
 * Registration-success analytics event: it holds the three values given to the constructor and
 * reports the fixed id "regSuccess" through defineEventId. The values can be read through getters
 * but not replaced, because the class has no setters.
 */
package com.allenex.lib.analytics.event.gio.login;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：注册成功事件
 *
 */
public class RegSuccess extends AbsGioEvent {
    /**
     * 注册引导位置
     */
    private String position_var;
    /**
     * 活动名称
     */
    private String huodong_var;
    /**
     * 注册成功的用户ID
     */
    private String userid_var;

    public String getPosition_var() {
        return position_var;
    }

    public String getHuodong_var() {
        return huodong_var;
    }

    public String getUserid_var() {
        return userid_var;
    }

    /**
     * Stores each argument as given, with no null or empty checks, in the order that
     * IAppAnalytics.regSuccess declares.
     */
    public RegSuccess(String position_var, String huodong_var, String userid_var) {
        this.position_var = position_var;
        this.huodong_var = huodong_var;
        this.userid_var = userid_var;
    }

    @Override
    protected String defineEventId() {
        return "regSuccess";
    }
}

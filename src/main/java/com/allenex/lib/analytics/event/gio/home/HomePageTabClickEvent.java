/*
 * Event with id "homePageTabClick" holding the exam type and the clicked tab name, both given to
 * the constructor and both replaceable later through setters.
 */
package com.allenex.lib.analytics.event.gio.home;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 首页主Tab点击事件
 */
public class HomePageTabClickEvent extends AbsGioEvent {
    /**
     * Argument order is exam type first, then tab; both are stored without null checks.
     */
    public HomePageTabClickEvent(String examination_type, String homepage_tab) {
        this.examination_type = examination_type;
        this.homepage_tab = homepage_tab;
    }

    /**
     * 考试类型
     */
    private String examination_type;
    /**
     * tab名称
     */
    private String homepage_tab;

    public String getExamination_type() {
        return examination_type;
    }

    public void setExamination_type(String examination_type) {
        this.examination_type = examination_type;
    }

    public String getHomepage_tab() {
        return homepage_tab;
    }

    public void setHomepage_tab(String homepage_tab) {
        this.homepage_tab = homepage_tab;
    }

    /**
     * The id stays the same whatever the setters change.
     */
    @Override
    protected String defineEventId() {
        return "homePageTabClick";
    }
}

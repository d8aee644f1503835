/*
 * Event with id "homePageEnter" holding one exam type string, which can be replaced after
 * construction through its setter.
 */
package com.allenex.lib.analytics.event.gio.home;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 进入首页事件
 */
public class HomePageEnterEvent extends AbsGioEvent {
    public HomePageEnterEvent(String examination_type) {
        this.examination_type = examination_type;
    }

    /**
     * 考试类型
     */
    private String examination_type;

    public String getExamination_type() {
        return examination_type;
    }

    /**
     * Changing the value does not change the event id, which was fixed at construction.
     */
    public void setExamination_type(String examination_type) {
        this.examination_type = examination_type;
    }

    @Override
    protected String defineEventId() {
        return "homePageEnter";
    }
}

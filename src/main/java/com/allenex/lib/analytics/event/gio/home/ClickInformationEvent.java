/*
 * Immutable event with id "clickInformation" holding the exam type, information type and title as
 * strings; all three are set once in the constructor and read back through getters.
 */
package com.allenex.lib.analytics.event.gio.home;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 首页资讯点击事件
 */
public class ClickInformationEvent extends AbsGioEvent {

    /**
     * 考试类型
     */
    private String examination_type;

    /**
     * 资讯类型
     */
    private String information_type;

    /**
     * 标题
     */
    private String information_title;

    public String getExamination_type() {
        return examination_type;
    }

    public String getInformation_type() {
        return information_type;
    }

    public String getInformation_title() {
        return information_title;
    }

    /**
     * Arguments are stored unchecked in the given order, so swapping type and title would return
     * each through the other's getter.
     */
    public ClickInformationEvent(String examination_type, String information_type, String information_title) {
        this.examination_type = examination_type;
        this.information_type = information_type;
        this.information_title = information_title;
    }

    @Override
    protected String defineEventId() {
        return "clickInformation";
    }
}

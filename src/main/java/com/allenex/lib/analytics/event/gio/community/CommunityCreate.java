/*
 * Immutable event with id "communityCreate" holding an exam type string and an int entry code,
 * both set only in the constructor and read through getters.
 */
package com.allenex.lib.analytics.event.gio.community;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 快捷键创建社群点击事件
 */
public class CommunityCreate extends AbsGioEvent {

    public String getExamination_type() {
        return examination_type;
    }

    public int getCommunityClick_type() {
        return communityClick_type;
    }

    /**
     * 考试类型
     */
    private String examination_type;

    /**
     * 社群创建入口
     */
    private int communityClick_type;

    /**
     * No checks are made; a null exam type is stored as is.
     */
    public CommunityCreate(String examination_type, int communityClick_type) {
        this.examination_type = examination_type;
        this.communityClick_type = communityClick_type;
    }

    @Override
    protected String defineEventId() {
        return "communityCreate";
    }
}

/*
 * Course-notice analytics event that carries exam type, entry point, notice name and notice link
 * under the fixed id "noticeCourse". Unlike most sibling events it has setters, so any field can
 * be replaced after construction and before the event is used.
 */
package com.allenex.lib.analytics.event.gio.notice;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 类说明：课程通知事件
 */
public class NoticeCourse extends AbsGioEvent {
    /**
     * 该考试类型appc
     */
    private String examination_type;
    /**
     * 从哪里点击进入
     */
    private String notice_detailetype;
    /**
     * 通知名称
     */
    private String notice_name;

    /**
     * 通知链接
     */
    private String notice_url;

    /**
     * Arguments follow the order of IAppAnalytics.noticeCourse and are stored without checks, so a
     * null argument stays null.
     */
    public NoticeCourse(String examination_type, String notice_detailetype, String notice_name, String notice_url) {
        this.examination_type = examination_type;
        this.notice_detailetype = notice_detailetype;
        this.notice_name = notice_name;
        this.notice_url = notice_url;
    }

    public String getExamination_type() {
        return examination_type;
    }

    public void setExamination_type(String examination_type) {
        this.examination_type = examination_type;
    }

    public String getNotice_detailetype() {
        return notice_detailetype;
    }

    public void setNotice_detailetype(String notice_detailetype) {
        this.notice_detailetype = notice_detailetype;
    }

    public String getNotice_name() {
        return notice_name;
    }

    public void setNotice_name(String notice_name) {
        this.notice_name = notice_name;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    /**
     * Returns a constant, so every instance reports the same event name whatever its field values
     * are.
     */
    @Override
    protected String defineEventId() {
        return "noticeCourse";
    }
}

/*
 * Immutable event with id "studyTools" holding the exam type plus a tool type and a tool name, set
 * once in the constructor and exposed through getters; there are no setters.
 */
package com.allenex.lib.analytics.event.gio.course;

import com.allenex.lib.analytics.event.gio.AbsGioEvent;

/**
 * 学习工具点击事件
 */
public class StudyTools extends AbsGioEvent {
    /**
     * The literal is returned during base-class construction, which is why it cannot depend on the
     * fields below.
     */
    @Override
    protected String defineEventId() {
        return "studyTools";
    }


    /**
     * 考试类型
     */
    private String examination_type;

    /**
     * 学习工具类型
     */
    private String studyTools_type;

    /**
     * 学习工具名称
     */
    private String studyTools_subject;

    public StudyTools(String examination_type, String studyTools_type,
                      String studyTools_subject) {
        this.examination_type = examination_type;
        this.studyTools_type = studyTools_type;
        this.studyTools_subject = studyTools_subject;
    }

    public String getExamination_type() {
        return examination_type;
    }

    public String getStudyTools_type() {
        return studyTools_type;
    }

    public String getStudyTools_subject() {
        return studyTools_subject;
    }
}

/*
 * Holds a tip message: action and show types, content and arguments, an option time, an event and
 * options.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class CourseTipMsgVoBean {
    public int actionType;
    public int showType;
    public String content;
    public List<String> args;
    public String optionTime;
    public CourseEventMsgVoBean eventMsg;
    public List<CourseOptionVoBean> optionList;
}

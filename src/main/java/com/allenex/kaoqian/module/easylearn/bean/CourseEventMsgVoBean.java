/*
 * Pairs two int values, eventPosition and eventTime, with one CourseTipMsgVoBean; the units of the
 * ints are not fixed here. CourseTimeConfigVoBean nests it as eventMsg.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class CourseEventMsgVoBean {

    private int eventPosition;
    private int eventTime;
    private CourseTipMsgVoBean tipMsg;

    public int getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(int eventPosition) {
        this.eventPosition = eventPosition;
    }

    public int getEventTime() {
        return eventTime;
    }

    public void setEventTime(int eventTime) {
        this.eventTime = eventTime;
    }

    public CourseTipMsgVoBean getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(CourseTipMsgVoBean tipMsg) {
        this.tipMsg = tipMsg;
    }


}

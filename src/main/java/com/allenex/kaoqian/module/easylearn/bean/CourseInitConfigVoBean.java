/*
 * Pairs an int actionType with a CourseTipMsgVoBean; CourseTimeConfigBean keeps a list of these as
 * initConfig, next to its timeConfig list.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class CourseInitConfigVoBean {
    private int actionType;
    private CourseTipMsgVoBean tipMsg;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public CourseTipMsgVoBean getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(CourseTipMsgVoBean tipMsg) {
        this.tipMsg = tipMsg;
    }
}

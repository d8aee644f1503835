/*
 * Describes one option: its content text, an int waitTime, an int isDefault field and a list of
 * CourseTipMsgVoBean under onCheckMsg, each stored and returned unchanged.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

/**
 * @Description: 题目选项信息
 */
public class CourseOptionVoBean {

    private String optionContent;
    private int waitTime;
    /**
     * isDefault is an int, not a boolean, defaulting to 0; no range is enforced, so readers must
     * compare it to a number.
     */
    private int isDefault;
    private List<CourseTipMsgVoBean> onCheckMsg;

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public List<CourseTipMsgVoBean> getOnCheckMsg() {
        return onCheckMsg;
    }

    public void setOnCheckMsg(List<CourseTipMsgVoBean> onCheckMsg) {
        this.onCheckMsg = onCheckMsg;
    }
}

/*
 * Carries an optional message and an int subtitle flag; an unset flag reads 0, and the message
 * stays null until set.
 */
package com.allenex.kaoqian.module.course.data;

public class CourseSubtitleConfigBean {
    /**
     * tipsMsg : ￣へ￣消息有误哦
     * isConfigNoSubtitle :1
     */
    private String tipsMsg;//备用字段
    private int isConfigNoSubtitle;//是否有字幕

    public String getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public int getIsConfigNoSubtitle() {
        return isConfigNoSubtitle;
    }

    public void setIsConfigNoSubtitle(int isConfigNoSubtitle) {
        this.isConfigNoSubtitle = isConfigNoSubtitle;
    }
}

/*
 * Holds the robot's reply content and a prompt list for asking again, the same two lists
 * DialogueReplyBean1 carries, without any question ids; both stay null until set.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueReturnBean {
    /**
     * 机器人回复的内容
     */
    private List<DialogueContentBean> returnContent;
    /**
     * 再提问提示
     */
    private List<DialogueContentBean> tipContent;
    public List<DialogueContentBean> getReturnContent() {
        return returnContent;
    }
    public void setReturnContent(List<DialogueContentBean> returnContent) {
        this.returnContent = returnContent;
    }

    public List<DialogueContentBean> getTipContent() {
        return tipContent;
    }

    public void setTipContent(List<DialogueContentBean> tipContent) {
        this.tipContent = tipContent;
    }
}

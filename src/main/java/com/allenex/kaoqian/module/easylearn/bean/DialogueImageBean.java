/*
 * Holds content and action strings plus one DialogueButtonBean.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueImageBean {
    public String content;
    public String action;
    public DialogueButtonBean button;
}

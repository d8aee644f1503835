/*
 * Holds dialogue text with arguments, each argument carrying its own action, plus a type and
 * isHade.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class DialogueContentBean {
    public String content;
    public List<ArgsBean> args;
    public String action;
    public int type;
    public int isHade;
    public static class ArgsBean {
        public String arg;
        public String action;
    }
}

/*
 * Holds subId and subName strings and a selection flag.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean5 {
    public String subId;
    public String subName;
    public boolean isSelect;
}

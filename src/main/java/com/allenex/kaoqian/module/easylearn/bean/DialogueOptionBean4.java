/*
 * Holds a day's id and name and a selection flag.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class DialogueOptionBean4 {
    public int dayId;
    public String dayName;
    public boolean isSelect;
}

/*
 * Turns a string flag into a boolean: only exactly "1" means open, and null reads as false.
 */
package com.allenex.kaoqian.bookassistant.bean;

/**
 * Describe: 习题是否开启标记bean
 */
public class ExerciseMarkOpenBean {
    private String IsOpen;

    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public boolean isMarkOpen() {
        return "1".equals(IsOpen);
    }
}

package com.allenex.kaoqian.module.easylearn.bean;

public class SettingSwitchTeachersBean {
    public static class ListBean {
    }
}

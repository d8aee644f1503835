package com.allenex.kaoqian.module.easylearn.bean;

public class SettingsLearnMethodBean {
    public static class ListBean {
    }
}

package com.allenex.kaoqian.module.easylearn.bean;

public class SettingsClassSwitchBean {
    public static class ListBean {
    }
}

package com.allenex.kaoqian.module.easylearn.bean;

public class SettingsLearnProgressBean {
    public static class ListBean {
    }
}

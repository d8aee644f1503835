package com.allenex.kaoqian.module.easylearn.bean;

public class ClassDetailReportBean {
    public static class ClassWeeklyBean {
    }
}

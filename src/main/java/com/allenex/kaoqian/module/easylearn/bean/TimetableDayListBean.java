package com.allenex.kaoqian.module.easylearn.bean;

public class TimetableDayListBean {
    public static class DayListBean {
    }
}

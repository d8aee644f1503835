package com.allenex.kaoqian.module.easylearn.bean;

public class PKRecordTimeBean {
    public static class Day {
    }
}

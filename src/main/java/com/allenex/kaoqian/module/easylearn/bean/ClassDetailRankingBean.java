package com.allenex.kaoqian.module.easylearn.bean;

public class ClassDetailRankingBean {
    public static class ListBean {
    }
}

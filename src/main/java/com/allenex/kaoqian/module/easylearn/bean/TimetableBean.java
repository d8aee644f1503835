package com.allenex.kaoqian.module.easylearn.bean;

public class TimetableBean {
    public static class TypeListBean {
        public static class ListBean {
        }
    }
}

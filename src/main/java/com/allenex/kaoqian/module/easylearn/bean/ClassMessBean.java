package com.allenex.kaoqian.module.easylearn.bean;

public class ClassMessBean {
    public static class ClassMessListBean {
    }
}

package com.allenex.kaoqian.module.easylearn.bean;

public class TaskHomeBean {
    public static class TaskListBean {
    }
}

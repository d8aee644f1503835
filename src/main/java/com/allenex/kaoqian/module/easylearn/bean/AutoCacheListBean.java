package com.allenex.kaoqian.module.easylearn.bean;

public class AutoCacheListBean {
    public String lectureIds;
}

package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class AutoCacheListBean {
    public List<String> list;
}

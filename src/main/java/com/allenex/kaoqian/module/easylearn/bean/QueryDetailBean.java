package com.allenex.kaoqian.module.easylearn.bean;

public class QueryDetailBean {
}

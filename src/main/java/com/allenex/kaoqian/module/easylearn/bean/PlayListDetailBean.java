package com.allenex.kaoqian.module.easylearn.bean;

public class PlayListDetailBean {
    public static class LectureListBean {
    }
}

package com.allenex.kaoqian.module.easylearn.bean;

public class ExamPaperList {
    public static class PaperListBean {
    }
}

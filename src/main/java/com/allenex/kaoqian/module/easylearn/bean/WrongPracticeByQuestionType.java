package com.allenex.kaoqian.module.easylearn.bean;

public class WrongPracticeByQuestionType {
    public static class DataListBean {
    }
}

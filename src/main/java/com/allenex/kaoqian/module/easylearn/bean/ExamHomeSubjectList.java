package com.allenex.kaoqian.module.easylearn.bean;

public class ExamHomeSubjectList {
    public static class SubjectListBean {
    }
}

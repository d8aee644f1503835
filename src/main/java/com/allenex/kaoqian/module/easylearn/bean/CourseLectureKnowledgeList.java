package com.allenex.kaoqian.module.easylearn.bean;

public class CourseLectureKnowledgeList {
    public static class KpListBean {
    }
}

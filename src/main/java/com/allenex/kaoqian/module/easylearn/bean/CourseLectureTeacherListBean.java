package com.allenex.kaoqian.module.easylearn.bean;

public class CourseLectureTeacherListBean {
    public static class TeacherListBean {
    }
}

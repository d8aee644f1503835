/*
 * Holds subjects, each with subject, season and exam ids as longs plus two name strings.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class ExamHomeSubjectList {
    public List<SubjectListBean> subjectList;
    public static class SubjectListBean {
        public long subjectId;
        public long seasonId;
        public long examId;
        public String subjectName;
        public String name;
    }
}

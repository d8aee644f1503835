/*
 * Pairs an ExamBean with one of its nested SubjectBean values; both fields are package-private, so
 * classes in this package can also read them without the getters.
 */
package com.allenex.kaoqian.module.home.bean;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;

public class ExamAndSubjectBean {
    ExamBean examBean;
    ExamBean.SubjectBean subjectBean;

    public ExamBean getExamBean() {
        return examBean;
    }

    public void setExamBean(ExamBean examBean) {
        this.examBean = examBean;
    }

    public ExamBean.SubjectBean getSubjectBean() {
        return subjectBean;
    }

    public void setSubjectBean(ExamBean.SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }
}

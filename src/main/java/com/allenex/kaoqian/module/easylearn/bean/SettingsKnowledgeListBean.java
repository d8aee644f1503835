/*
 * Holds only a list of ExamHomeSubjectList.SubjectListBean entries, with no accessors.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import java.util.List;

public class SettingsKnowledgeListBean {
    public List<ExamHomeSubjectList.SubjectListBean> list;
}

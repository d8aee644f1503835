/*
 * Callbacks the presenter drives: initData starts loading, and subjectList delivers the fetched
 * subjects.
 */
package com.allenex.kaoqian.module.easylearn.query

import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.lib.base.mvp.IView

interface EasyLearnQueryView : IView {

    fun initData()
    fun subjectList(subjects: List<ExamHomeSubjectList.SubjectListBean>)
}

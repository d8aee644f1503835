/*
 * View contract through which SettingsKnowledgePresenter hands over the loaded subject list.
 */
package com.allenex.kaoqian.module.easylearn.settings.knowledge

import com.allenex.kaoqian.module.easylearn.bean.ExamHomeSubjectList
import com.allenex.lib.base.mvp.IView

interface SettingsKnowledgeView : IView {

    fun subjectList(listBean: List<ExamHomeSubjectList.SubjectListBean>)

}

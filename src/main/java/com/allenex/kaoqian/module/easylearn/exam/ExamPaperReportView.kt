/*
 * Receives the loaded report bean from ExamPaperReportPresenter.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.module.easylearn.bean.ExamReportBean
import com.allenex.lib.base.mvp.IView

interface ExamPaperReportView:IView {
    fun showData(data:ExamReportBean)
}

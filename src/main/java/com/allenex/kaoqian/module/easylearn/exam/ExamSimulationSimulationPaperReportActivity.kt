/*
 * Simulation paper report screen that builds a new ExamSimulationPaperReportPresenter, acts as its
 * view and gives BaseMvpActivity the layout and the status view id.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.mvp.BaseMvpActivity

class ExamSimulationSimulationPaperReportActivity:BaseMvpActivity<ExamSimulationPaperReportPresenter>(),ExamSimulationPaperReportView{
    override fun createPresenter(): ExamSimulationPaperReportPresenter {
        return ExamSimulationPaperReportPresenter()
    }

    override fun getStatusId(): Int {
        return R.id.easy_learn_exam_simulation_report_status
    }

    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_exam_simulation_report_activity
    }

}

/*
 * View contract for the simulation report screen, with nothing beyond IView.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.allenex.lib.base.mvp.IView

interface ExamSimulationPaperReportView:IView{

}

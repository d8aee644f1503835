/*
 * View contract for the smart practice report screen: the presenter hands it the loaded report and
 * whether any question was answered wrong.
 */
package com.allenex.kaoqian.module.exam.sepcial.report;

import com.allenex.kaoqian.module.exam.data.smartExam.SmartExamReport;
import com.allenex.lib.base.mvp.IView;

public interface ISpecialExamReportView extends IView {
    void showRecord(SmartExamReport examPaperReport);

    void showWrongAnysBtn(boolean hasErrorQuestion);
}

/*
 * View contract for the exam report screen: display a loaded report and set whether
 * showWrongAnysBtn is shown.
 */
package com.allenex.kaoqian.module.exam.report;

import com.allenex.kaoqian.module.exam.data.report.ExamPaperReport;
import com.allenex.lib.base.mvp.IView;

public interface IExamReportView extends IView {
    void showRecord(ExamPaperReport report);

    void showWrongAnysBtn(boolean show);
}

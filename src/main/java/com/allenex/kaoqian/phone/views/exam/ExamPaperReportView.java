/*
 * Contract between the report presenter and its screen: the screen supplies the record id and
 * receives the loaded report.
 */
package com.allenex.kaoqian.phone.views.exam;

import com.allenex.data.model.exam.newmodle.ExamPaperReport;
import com.allenex.data.mvp.MvpView;

/**
 * <pre>
 *     desc   : 答题结果返回
 * </pre>
 */

public interface ExamPaperReportView extends MvpView {
    String examRecordId();
    /**
     * 返回数据
     * @param examPaperReport
     */
    void showReportData(ExamPaperReport examPaperReport);
}

/*
 * Fills an ExamPaperReportActivity's fields from its launching intent when ARouter injection runs
 * for that activity, reading record id, table flag, record key, exam model, report type and analog
 * id.
 */
package com.allenex.kaoqian.module.exam.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamPaperReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamPaperReportActivity substitute = (ExamPaperReportActivity)target;
    // The long and int fields pass their current value as the default, so a missing extra leaves
    // them as they were; the string fields become null when their extra is absent.
    substitute.recordId = substitute.getIntent().getLongExtra("recordId", substitute.recordId);
    // The extra key differs from the field name here: recordTableFlag is stored in tableName.
    substitute.tableName = substitute.getIntent().getStringExtra("recordTableFlag");
    substitute.recordKey = substitute.getIntent().getStringExtra("examRecordKey");
    substitute.examModel = substitute.getIntent().getStringExtra("examModel");
    substitute.reportType = substitute.getIntent().getIntExtra("exam_report_type", substitute.reportType);
    substitute.analogId = substitute.getIntent().getLongExtra("analogExamId", substitute.analogId);
  }
}

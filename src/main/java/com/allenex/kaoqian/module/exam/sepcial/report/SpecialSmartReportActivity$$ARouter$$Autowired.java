/*
 * Copies the activity's intent extras into its public fields when ARouter injects it. The long
 * extras recordId and sSubjectId fall back to the field's current value when absent, while a
 * missing report_from leaves from null.
 */
package com.allenex.kaoqian.module.exam.sepcial.report;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpecialSmartReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpecialSmartReportActivity substitute = (SpecialSmartReportActivity)target;
    substitute.mSmartRecordId = substitute.getIntent().getLongExtra("recordId", substitute.mSmartRecordId);
    substitute.mSSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.mSSubjectId);
    substitute.from = substitute.getIntent().getStringExtra("report_from");
  }
}

/*
 * Copies the paperId, paperType and paperTypeName intent extras into the matching
 * ExamNomalActivity fields when inject receives that activity.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExamNomalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExamNomalActivity substitute = (ExamNomalActivity)target;
    // The field's current value is the fallback, so a missing long extra keeps what the field
    // already held.
    substitute.mPaperId = substitute.getIntent().getLongExtra("paperId", substitute.mPaperId);
    substitute.mPaperTypeId = substitute.getIntent().getLongExtra("paperType", substitute.mPaperTypeId);
    // Unlike the long fields, a missing name extra sets the field to null.
    substitute.mPaperTypeName = substitute.getIntent().getStringExtra("paperTypeName");
  }
}

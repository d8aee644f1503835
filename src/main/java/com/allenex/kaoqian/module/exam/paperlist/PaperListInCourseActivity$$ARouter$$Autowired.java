/*
 * Reads the launch intent's extras into the target PaperListInCourseActivity's public fields. The
 * activity calls inject before it uses these values, so the subject id, paper type and title are
 * set before the first request.
 */
package com.allenex.kaoqian.module.exam.paperlist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaperListInCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaperListInCourseActivity substitute = (PaperListInCourseActivity)target;
    // Where an extra is absent, the long and int reads fall back to the field's current value, so
    // a missing extra keeps the initializer instead of zeroing it.
    substitute.sSubjectid = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectid);
    substitute.paperType = substitute.getIntent().getIntExtra("paperType", substitute.paperType);
    // This read has no fallback, so a missing "paperTypeName" extra leaves the field null.
    substitute.paperTypeName = substitute.getIntent().getStringExtra("paperTypeName");
  }
}

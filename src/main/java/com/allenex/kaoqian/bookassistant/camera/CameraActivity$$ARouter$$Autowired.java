/*
 * Fills CameraActivity's exam and subject ids from the launching intent's "examId" and "subjectId"
 * long extras when ARouter injects the activity.
 */
package com.allenex.kaoqian.bookassistant.camera;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraActivity substitute = (CameraActivity)target;
    // The current field value is the fallback, so a missing extra keeps 0, the default of an unset
    // long field.
    substitute.mExamId = substitute.getIntent().getLongExtra("examId", substitute.mExamId);
    substitute.mSubjectId = substitute.getIntent().getLongExtra("subjectId", substitute.mSubjectId);
  }
}

/*
 * Copies the "teacherId" and "examId" string extras of the launching intent straight into a
 * HomeTeacherDetailActivity's fields of the same names. A field is left null when its extra is
 * absent.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeTeacherDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeTeacherDetailActivity substitute = (HomeTeacherDetailActivity)target;
    substitute.teacherId = substitute.getIntent().getStringExtra("teacherId");
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}

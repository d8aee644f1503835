/*
 * Copies the launching intent's examId extra into HomeTeacherListActivity's examId field when
 * ARouter injects that activity. With no such extra, the field is set to null.
 */
package com.allenex.kaoqian.module.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeTeacherListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeTeacherListActivity substitute = (HomeTeacherListActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
  }
}

/*
 * Copies launch extras into HandoutChapterDownLoadListActivity's fields. courseId is read as a
 * string, while chapterId and lectureId are read as longs that keep the field's current value when
 * the extra is absent.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HandoutChapterDownLoadListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HandoutChapterDownLoadListActivity substitute = (HandoutChapterDownLoadListActivity)target;
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    substitute.chapterId = substitute.getIntent().getLongExtra("chapterId", substitute.chapterId);
    substitute.lectureId = substitute.getIntent().getLongExtra("lectureId", substitute.lectureId);
  }
}

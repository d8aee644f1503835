/*
 * Copies the launching intent's string extras teacherId, examId, videoId and title into the fields
 * of the same names on a PublicCourseDetailActivity. That activity runs this through
 * ARouter.getInstance().inject(this) in onCreate, before it reads any of those fields.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PublicCourseDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PublicCourseDetailActivity substitute = (PublicCourseDetailActivity)target;
    // Each extra is read under a key equal to its field name. If the extra is absent,
    // getStringExtra returns null and the field is set to null.
    substitute.teacherId = substitute.getIntent().getStringExtra("teacherId");
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.videoId = substitute.getIntent().getStringExtra("videoId");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}

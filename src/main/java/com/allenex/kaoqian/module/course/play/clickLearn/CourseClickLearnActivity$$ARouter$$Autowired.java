/*
 * Copies the lectureId, clickLearningId and url string extras from the launching Intent into the
 * matching @Autowired fields of CourseClickLearnActivity when ARouter injects it.
 */
package com.allenex.kaoqian.module.course.play.clickLearn;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseClickLearnActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseClickLearnActivity substitute = (CourseClickLearnActivity)target;
    // An extra absent from the Intent leaves its field null.
    substitute.lectureId = substitute.getIntent().getStringExtra("lectureId");
    substitute.clickLearningId = substitute.getIntent().getStringExtra("clickLearningId");
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}

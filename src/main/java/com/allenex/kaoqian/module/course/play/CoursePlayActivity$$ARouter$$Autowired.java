/*
 * Fills a CoursePlayActivity's routed fields from its launch intent: examId, courseId, lectureId
 * and seekTime as strings, plus three booleans and the tab index.
 */
package com.allenex.kaoqian.module.course.play;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class CoursePlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoursePlayActivity substitute = (CoursePlayActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    substitute.lectureId = substitute.getIntent().getStringExtra("lectureId");
    // Boolean and int extras use the field's current value as the default, so a missing extra
    // keeps the field's initial value instead of resetting it.
    substitute.alreadyStudy = substitute.getIntent().getBooleanExtra("alreadyStudy", substitute.alreadyStudy);
    // The intent key here is exam_Question_Enable, not the field name, so senders must use that
    // exact key.
    substitute.examQuestionEnabled = substitute.getIntent().getBooleanExtra("exam_Question_Enable", substitute.examQuestionEnabled);
    substitute.seekTime = substitute.getIntent().getStringExtra("seekTime");
    substitute.isFromQRCode = substitute.getIntent().getBooleanExtra("isFromQRCode", substitute.isFromQRCode);
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    // In the same way, this field is read from the key courseCorrections.
    substitute.isCourseCorrections = substitute.getIntent().getBooleanExtra("courseCorrections", substitute.isCourseCorrections);
  }
}

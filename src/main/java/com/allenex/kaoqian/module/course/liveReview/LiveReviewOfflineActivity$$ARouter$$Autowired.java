/*
 * Copies the launch intent's string extras channelId, title, courseId and lectureId into the
 * matching fields of a LiveReviewOfflineActivity when ARouter's inject is called for it.
 */
package com.allenex.kaoqian.module.course.liveReview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("ALL")
public class LiveReviewOfflineActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveReviewOfflineActivity substitute = (LiveReviewOfflineActivity)target;
    // When an extra is absent, getStringExtra returns null, so the field becomes null rather than
    // keeping any earlier value.
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    substitute.lectureId = substitute.getIntent().getStringExtra("lectureId");
  }
}

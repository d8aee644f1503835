/*
 * Copies the launch Intent's extras into a LiveActivity's fields when ARouter injects it. The
 * activity can then use its exam, channel, lecture, course, name, appointment status and free flag
 * without reading the Intent itself.
 */
package com.allenex.kaoqian.module.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveActivity substitute = (LiveActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
    // The "classId" extra lands in liveNumberId, so callers must put the lecture id under that
    // key, as LiveCourseActivity does.
    substitute.liveNumberId = substitute.getIntent().getStringExtra("classId");
    substitute.liveCourseId = substitute.getIntent().getStringExtra("liveCourseId");
    substitute.liveName = substitute.getIntent().getStringExtra("liveName");
    // The field's current value is passed as the default, so when the extra is missing,
    // appointStatus keeps whatever it was initialised to.
    substitute.appointStatus = substitute.getIntent().getIntExtra("appointStatus", substitute.appointStatus);
    // isFree is read as a String. An extra stored under this key with another type comes back as
    // null.
    substitute.isFree = substitute.getIntent().getStringExtra("isFree");
  }
}

/*
 * Copies a LiveOperateActivity's Intent extras into its package-private fields when ARouter
 * injects it. It reads getIntent(), so it runs from onCreate after the Activity has its Intent.
 */
package com.allenex.kaoqian.module.live.operate;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveOperateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveOperateActivity substitute = (LiveOperateActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.channelId = substitute.getIntent().getStringExtra("channelId");
    // The extra keyed "classId" fills liveNumberId.
    substitute.liveNumberId = substitute.getIntent().getStringExtra("classId");
    substitute.liveCourseId = substitute.getIntent().getStringExtra("liveCourseId");
    substitute.liveName = substitute.getIntent().getStringExtra("liveName");
    // A missing extra leaves appointStatus at its current value, -1 by default.
    substitute.appointStatus = substitute.getIntent().getIntExtra("appointStatus", substitute.appointStatus);
  }
}

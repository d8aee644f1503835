/*
 * Copies the "videoId" and "title" string extras from a VmsDetailActivity's launch intent into its
 * package-visible fields, and must run before those fields are read.
 */
package com.allenex.kaoqian.module.course.vms;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VmsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast unchecked, so passing any other object throws ClassCastException.
    VmsDetailActivity substitute = (VmsDetailActivity)target;
    substitute.videoId = substitute.getIntent().getStringExtra("videoId");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}

/*
 * Copies the targetUserName, targetUserId and index extras from the launching intent into
 * OthersFollowedActivity. The two strings come back null when their extras are missing, while
 * index keeps its current value.
 */
package com.allenex.kaoqian.module.community.follow.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OthersFollowedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OthersFollowedActivity substitute = (OthersFollowedActivity)target;
    substitute.targetUserName = substitute.getIntent().getStringExtra("targetUserName");
    substitute.targetUserId = substitute.getIntent().getStringExtra("targetUserId");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}

/*
 * Copies the launch intent's extras examId, subjectId and collectType into the matching fields of
 * a CollectionActivity passed to inject.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollectionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollectionActivity substitute = (CollectionActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    // The field's current value is the fallback, so a launch without collectType leaves it at 0,
    // which selects the tab set that includes the info page.
    substitute.collectType = substitute.getIntent().getIntExtra("collectType", substitute.collectType);
  }
}

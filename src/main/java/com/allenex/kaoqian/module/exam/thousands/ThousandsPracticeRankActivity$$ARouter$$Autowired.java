/*
 * Copies the "analogExamSessionId" string extra into the rank activity when ARouter injects into
 * it. There is no default here, so a missing extra leaves the field null.
 */
package com.allenex.kaoqian.module.exam.thousands;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ThousandsPracticeRankActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ThousandsPracticeRankActivity substitute = (ThousandsPracticeRankActivity)target;
    substitute.analogExamSessionId = substitute.getIntent().getStringExtra("analogExamSessionId");
  }
}

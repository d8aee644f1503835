/*
 * Fills the package-visible fields of ChapterPracticeActivity from the launching intent's string
 * extras, using the same five keys the activity reads itself in onCreate; an absent extra leaves
 * its field null.
 */
package com.allenex.kaoqian.module.exam.independent.doexercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChapterPracticeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ChapterPracticeActivity, otherwise this cast throws ClassCastException.
    ChapterPracticeActivity substitute = (ChapterPracticeActivity)target;
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.chapterId = substitute.getIntent().getStringExtra("chapterId");
    substitute.kpIds = substitute.getIntent().getStringExtra("kpIds");
    substitute.rules = substitute.getIntent().getStringExtra("rules");
  }
}

/*
 * Fills ChapterQuestionListActivity's sSubjectId and chapterId from long intent extras with the
 * same names. Each field's current value is the default, so a missing extra leaves the field
 * unchanged, which is 0 unless it was set earlier.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChapterQuestionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChapterQuestionListActivity substitute = (ChapterQuestionListActivity)target;
    substitute.sSubjectId = substitute.getIntent().getLongExtra("sSubjectId", substitute.sSubjectId);
    substitute.chapterId = substitute.getIntent().getLongExtra("chapterId", substitute.chapterId);
  }
}

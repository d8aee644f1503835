/*
 * Copies the launching Intent's "tag", "examId" and "subjectId" extras into NoteListActivity's
 * package-visible fields when the activity calls ARouter's inject.
 */
package com.allenex.kaoqian.module.mine.note;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteListActivity substitute = (NoteListActivity)target;
    // A missing "tag" extra leaves the field at its current value, which is 0 unless set earlier;
    // missing String extras become null.
    substitute.tag = substitute.getIntent().getIntExtra("tag", substitute.tag);
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
  }
}

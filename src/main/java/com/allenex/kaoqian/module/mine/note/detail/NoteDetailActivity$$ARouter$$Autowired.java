/*
 * Copies the launching Intent's extras into NoteDetailActivity's fields when ARouter injects it.
 * The boolean falls back to the field's current value when its extra is absent, while each string
 * field becomes null when its extra is missing.
 */
package com.allenex.kaoqian.module.mine.note.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoteDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on every injection, before any field is assigned.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoteDetailActivity substitute = (NoteDetailActivity)target;
    substitute.noteExamOrCourse = substitute.getIntent().getBooleanExtra("noteExamOrCourse", substitute.noteExamOrCourse);
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
    substitute.questionId = substitute.getIntent().getStringExtra("questionId");
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.noteId = substitute.getIntent().getStringExtra("noteId");
  }
}

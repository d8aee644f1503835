/*
 * Copies string extras from a NotesActivity's launching Intent into its package-visible fields,
 * using the same names as keys. ARouter's inject call, made at the start of
 * NotesActivity.onCreate, runs this method before the activity reads any of those fields.
 */
package com.allenex.kaoqian.module.mine.note.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotesActivity substitute = (NotesActivity)target;
    // getStringExtra returns null for an absent key, so every field missing from the Intent ends
    // up null.
    substitute.from = substitute.getIntent().getStringExtra("from");
    substitute.subjectId = substitute.getIntent().getStringExtra("subjectId");
    substitute.sSubjectId = substitute.getIntent().getStringExtra("sSubjectId");
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    substitute.lectrueId = substitute.getIntent().getStringExtra("lectrueId");
    substitute.hanConId = substitute.getIntent().getStringExtra("hanConId");
    substitute.coursewareTime = substitute.getIntent().getStringExtra("coursewareTime");
    substitute.questionId = substitute.getIntent().getStringExtra("questionId");
    substitute.choicetypeId = substitute.getIntent().getStringExtra("choicetypeId");
    substitute.chapterId = substitute.getIntent().getStringExtra("chapterId");
  }
}

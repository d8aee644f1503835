/*
 * Copies launch-intent extras into SearchActivity's package-private fields when ARouter injection
 * runs on that activity. Each int or boolean extra keeps the field's current value as its default
 * when missing.
 */
package com.allenex.kaoqian.module.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.examId = substitute.getIntent().getIntExtra("examId", substitute.examId);
    substitute.subjectId = substitute.getIntent().getIntExtra("subjectId", substitute.subjectId);
    // getStringExtra has no default here, so a missing "searchTeams" extra leaves searchHintTerm
    // null.
    substitute.searchHintTerm = substitute.getIntent().getStringExtra("searchTeams");
    substitute.searchFrom = substitute.getIntent().getBooleanExtra("searchFrom", substitute.searchFrom);
  }
}

/*
 * When ARouter injects a KnowledgeDetailActivity, this copies eight string extras from the
 * launching Intent into its fields of the same names: examId, infoId, title, videoId, videoTypeId,
 * videoTypeName, imageUrl and viewCount. An extra missing from the Intent leaves its field null.
 * The activity reads these fields when it builds its fragment and makes its requests.
 */
package com.allenex.kaoqian.module.course.teacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing any object that is not a KnowledgeDetailActivity makes this cast throw
    // ClassCastException.
    KnowledgeDetailActivity substitute = (KnowledgeDetailActivity)target;
    substitute.examId = substitute.getIntent().getStringExtra("examId");
    substitute.infoId = substitute.getIntent().getStringExtra("infoId");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.videoId = substitute.getIntent().getStringExtra("videoId");
    substitute.videoTypeId = substitute.getIntent().getStringExtra("videoTypeId");
    substitute.videoTypeName = substitute.getIntent().getStringExtra("videoTypeName");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.viewCount = substitute.getIntent().getStringExtra("viewCount");
  }
}

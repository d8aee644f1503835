/*
 * Fills a LearnHistoryActivity from its launching Intent: subjectId comes from the "subjectId"
 * extra and type from the "type" extra.
 */
package com.allenex.kaoqian.module.course.learnRecord

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter 按类名查找的参数注入类,从 Intent 中读取 subjectId 和 type
 */
class `LearnHistoryActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as LearnHistoryActivity
      substitute.subjectId= substitute.intent.getStringExtra("subjectId")
      // Passing the field's current value as the default means a missing "type" extra leaves type
      // unchanged, so it stays -1.
      substitute.type = substitute.intent.getIntExtra("type" , substitute.type)
  }
}

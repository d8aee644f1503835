/*
 * Fills KnowledgePatternActivity fields from its launching intent when ARouter injects the
 * activity.
 */
package com.allenex.kaoqian.module.easylearn.knowledge

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 提供参数的依赖注入
 */
class `KnowledgePatternActivity$$ARouter$$Autowired` : ISyringe  {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a KnowledgePatternActivity.
        val substitute = target as KnowledgePatternActivity
        // If the "knowledgeOrListenFlag" extra is missing, the field keeps its current value,
        // which defaults to true.
        substitute.isKnowledgeCard = substitute.intent.getBooleanExtra("knowledgeOrListenFlag", substitute.isKnowledgeCard)
    }
}

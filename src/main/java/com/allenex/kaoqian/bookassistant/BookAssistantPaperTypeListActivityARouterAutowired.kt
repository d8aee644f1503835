/*
 * Copies the "examId" and "subjectId" long extras from the launching intent into the fields of
 * BookAssistantPaperTypeListActivity when ARouter.inject runs on it.
 */
package com.allenex.kaoqian.bookassistant

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookAssistantPaperTypeListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: BookAssistantPaperTypeListActivity =
            target as BookAssistantPaperTypeListActivity
        // Each read falls back to the field's current value, so an absent extra keeps the field at
        // 0.
        substitute.mExamId = substitute.intent.getLongExtra("examId", substitute.mExamId)
        substitute.mSubjectId = substitute.intent.getLongExtra("subjectId", substitute.mSubjectId)
    }
    
}

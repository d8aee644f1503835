/*
 * Fills the exam, subject and paper type fields of BookAssistantPaperListActivity from the
 * launching intent's extras when ARouter.inject runs on it.
 */
package com.allenex.kaoqian.bookassistant

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookAssistantPaperListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: BookAssistantPaperListActivity = target as BookAssistantPaperListActivity
        substitute.mExamId = substitute.intent.getLongExtra("examId", substitute.mExamId)
        substitute.mSubjectId = substitute.intent.getLongExtra("subjectId", substitute.mSubjectId)
        // "paperType" is read as an Int, so a value stored under that key as another type, such as
        // Long, yields the current field value instead (0 by default).
        substitute.mPaperTypeId = substitute.intent.getIntExtra("paperType", substitute.mPaperTypeId)
    }
    
}

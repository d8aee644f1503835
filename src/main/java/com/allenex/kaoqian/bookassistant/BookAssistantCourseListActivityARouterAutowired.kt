/*
 * Copies the launching intent's "examId" and "subjectId" long extras into the matching fields of
 * BookAssistantCourseListActivity when ARouter.inject runs on it.
 */
package com.allenex.kaoqian.bookassistant

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BookAssistantCourseListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        var substitute: BookAssistantCourseListActivity = target as BookAssistantCourseListActivity
        // The field's current value is the fallback, so a missing "examId" extra leaves mExamId at
        // 0.
        substitute.mExamId = substitute.intent.getLongExtra("examId", substitute.mExamId)
        substitute.mSubjectId = substitute.intent.getLongExtra("subjectId", substitute.mSubjectId)
    }
    
}

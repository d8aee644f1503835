/*
 * Fills ExamWrongQuestionPracticeActivity's subjectId from the "subjectId" extra of its launching
 * intent, using an empty string when that extra is missing; the cast means target must be that
 * activity.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExamWrongQuestionPracticeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ExamWrongQuestionPracticeActivity

        substitute.subjectId = substitute.intent.getStringExtra("subjectId") ?: ""

    }
}

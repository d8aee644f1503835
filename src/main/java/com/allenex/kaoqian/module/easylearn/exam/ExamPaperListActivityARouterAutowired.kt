/*
 * Implements ARouter's ISyringe, copying the string extras subjectId, seasonId, paperTypeId and
 * paperTypeName from the activity's intent into the matching ExamPaperListActivity fields; the
 * ARouter.inject call in that activity's onCreate runs it.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras into the fields of [com.allenex.kaoqian.module.easylearn.exam.ExamPaperListActivity].
 */
class `ExamPaperListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other object, so this injector fits only that
        // activity.
        val substitute = `object` as com.allenex.kaoqian.module.easylearn.exam.ExamPaperListActivity
        // Extra keys must match the ones the navigating side puts in; a missing extra gives
        // getStringExtra's null.
        substitute.subjectId = substitute.intent.getStringExtra("subjectId")
        substitute.seasonId = substitute.intent.getStringExtra("seasonId")
        substitute.paperTypeId = substitute.intent.getStringExtra("paperTypeId")
        substitute.paperTypeName = substitute.intent.getStringExtra("paperTypeName")
    }
}

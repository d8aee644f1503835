/*
 * Fills LectureNoteActivity fields when ARouter injects it, copying the "lectureId" string extra
 * from the launching intent.
 */
package com.allenex.kaoqian.module.easylearn.play.handount

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LectureNoteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a LectureNoteActivity, otherwise the cast throws.
        val substitute = target as LectureNoteActivity
        // Becomes null when the intent carries no such extra.
        substitute.lectureId = substitute.getIntent().getStringExtra("lectureId")
    }
}

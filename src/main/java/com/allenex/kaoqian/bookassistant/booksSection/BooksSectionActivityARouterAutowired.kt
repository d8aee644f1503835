/*
 * Copies the "examId" and "subjectId" long extras from the intent into the fields of
 * `BooksSectionActivity`, keeping each current value when its extra is missing. The activity
 * triggers this through ARouter's `inject` before `super.onCreate`.
 */
package com.allenex.kaoqian.bookassistant.booksSection

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
class `BooksSectionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        with(target as BooksSectionActivity) {
            (intent.getLongExtra("examId", examId)) .let { examId = it }
            (intent.getLongExtra("subjectId", subjectId)) .let { subjectId = it }
        }
    }
}

/*
 * Copies the examId and examName string extras from the target activity's launch intent into its
 * public fields. inject casts the target, so a target of any other type throws; the serialization
 * service is looked up on every call.
 */
package com.allenex.kaoqian.module.easylearn.dialogue

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActiveWelcomeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as ActiveWelcomeActivity
        activity.examId = activity.intent.getStringExtra("examId")
        activity.examName = activity.intent.getStringExtra("examName")
    }
}

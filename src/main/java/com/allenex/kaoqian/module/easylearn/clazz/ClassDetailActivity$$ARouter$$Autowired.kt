/*
 * Copies the intent extras "typePosition" and "classId" into ClassDetailActivity's currentPosition
 * and classId fields. Each field's current value is the default, so a missing extra leaves that
 * field unchanged.
 */
package com.allenex.kaoqian.module.easylearn.clazz

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClassDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject gets any object other than a ClassDetailActivity.
        val substitute = `object` as ClassDetailActivity
        substitute.currentPosition =
            substitute.intent.getIntExtra("typePosition", substitute.currentPosition)
        substitute.classId = substitute.intent.getLongExtra("classId", substitute.classId)
    }
}

/*
 * Copies the scanCourseList string extra from the launching intent into ScanCourseListActivity's
 * field. ScanCourseListActivity calls ARouter inject before super.onCreate and parses that field
 * afterwards.
 */
package com.allenex.kaoqian.module.scan

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `ScanCourseListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast means any object other than a ScanCourseListActivity throws ClassCastException.
        val substitute = `object` as ScanCourseListActivity
        substitute.scanCourseList =
            substitute.intent.getStringExtra("scanCourseList")
    }
}

/*
 * Fills ExamRecordListActivity.seasonId from its launch intent when ARouter.inject is called on
 * the activity.
 */
package com.allenex.kaoqian.module.easylearn.exam

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExamRecordListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ExamRecordListActivity
        // If the intent has no seasonId extra, the field keeps its current value, which is 0
        // unless set earlier.
        target.seasonId = target.getIntent().getLongExtra("seasonId", target.seasonId)
    }
}

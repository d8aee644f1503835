/*
 * Copies the examId, subjectId and studyType extras from a ClassScheduleActivity's launching
 * Intent into its public fields when ARouter injects it.
 */
package com.allenex.kaoqian.module.easylearn.schedule

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 从启动 Intent 中注入 ClassScheduleActivity 的路由参数
 */
class `ClassScheduleActivity$$ARouter$$Autowired` : ISyringe{
	private var serializationService: SerializationService? = null
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws if the target is any other type.
		val activity = target as ClassScheduleActivity
		activity.examId = activity.intent.getStringExtra("examId")
		activity.subjectId = activity.intent.getStringExtra("subjectId")
		// Read under the key studyType; a missing extra keeps the field's initial 0.
		activity.studySelect = activity.intent.getIntExtra("studyType", activity.studySelect)
	}
}

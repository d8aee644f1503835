/*
 * Copies launch parameters from the intent of an EasyLearnPlayActivity into its fields. The int
 * extra "playFrom" and four string extras each go into a field.
 */
package com.allenex.kaoqian.module.easylearn.play

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name
class `EasyLearnPlayActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// inject must be handed an EasyLearnPlayActivity; any other target makes this cast throw
		// ClassCastException.
		val substitute = target as EasyLearnPlayActivity
		// The extra key "playFrom" differs from the field name from. The field's current value is
		// the default when the extra is absent.
		substitute.from = substitute.intent.getIntExtra("playFrom", substitute.from)
		// An absent extra keeps the field's current value, as ARouter's injectors do.
		substitute.playId = substitute.intent.getStringExtra("playId") ?: substitute.playId
		substitute.playInfo = substitute.intent.getStringExtra("playInfo") ?: substitute.playInfo
		substitute.roomId = substitute.intent.getStringExtra("roomId") ?: substitute.roomId
		substitute.operateParam = substitute.intent.getStringExtra("operateParam") ?: substitute.operateParam
	}
}

@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.active_welcome_activity

/**
 * Finds the Activity's tv_active_ai text view by id, afresh on each read.
 */
val android.app.Activity.tv_active_ai: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_active_ai)

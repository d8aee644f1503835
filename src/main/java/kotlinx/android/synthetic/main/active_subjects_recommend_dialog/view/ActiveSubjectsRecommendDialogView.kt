@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.active_subjects_recommend_dialog.view

/**
 * Finds the close image by id under any View, searching anew on each read.
 */
val android.view.View.iv_close: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_close)

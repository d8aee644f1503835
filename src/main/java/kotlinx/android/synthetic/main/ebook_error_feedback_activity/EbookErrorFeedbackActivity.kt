/*
 * Gives an Activity the error feedback screen's back image, submit text, content field, content
 * size text, part text and tag flow layout. Each is found by ebook module id whenever it is read.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ebook_error_feedback_activity

val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.iv_back)
val android.app.Activity.tv_error_feedback_submit: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.tv_error_feedback_submit)
val android.app.Activity.et_error_content: android.widget.EditText get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.et_error_content)
val android.app.Activity.tv_error_content_size: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.tv_error_content_size)
val android.app.Activity.tv_ebook_errors_part: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.tv_ebook_errors_part)
/**
 * The tag layout comes from the flowlayout library, so the view with this id in the layout must be
 * of that class.
 */
val android.app.Activity.tfl_error_babels: com.zhy.view.flowlayout.TagFlowLayout get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.tfl_error_babels)

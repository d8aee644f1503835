@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_query_submit_activity

/**
 * Gives an Activity the query submit screen's content field, its count text and the
 * remaining-times text, each found by easylearn id on every read.
 */
val android.app.Activity.query_add_content_count_tv: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.query_add_content_count_tv)
val android.app.Activity.query_add_content_et: android.widget.EditText get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.query_add_content_et)
val android.app.Activity.tv_leftimes: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_leftimes)

/*
 * Finds the title text by id under any View rather than an Activity.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_exam_home.view

val android.view.View.easy_learn_select_subject_title_title: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_select_subject_title_title)

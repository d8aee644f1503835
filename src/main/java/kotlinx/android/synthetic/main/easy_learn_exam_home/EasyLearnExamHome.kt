/*
 * Gives an Activity typed lookups for the exam home screen. These cover the wrong-question
 * practice and record buttons, the paper type list, a record panel with its button and close view,
 * the correct percent, done count and rank status texts, and a title bar with arrow, back and
 * title texts. Each property runs findViewById on the Activity's layout with the easylearn id of
 * the same name, so every read walks the view tree again.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_exam_home

val android.app.Activity.easy_learn_exam_home_bt_practice_wrong: android.widget.Button get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_bt_practice_wrong)
val android.app.Activity.easy_learn_exam_home_bt_record: android.widget.Button get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_bt_record)
val android.app.Activity.easy_learn_exam_home_paper_type_rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_paper_type_rv)
/**
 * The record panel and its close view are plain Views; only the panel's texts and buttons carry
 * narrower types.
 */
val android.app.Activity.easy_learn_exam_home_record: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_record)
val android.app.Activity.easy_learn_exam_home_record_bt: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_record_bt)
val android.app.Activity.easy_learn_exam_home_record_close: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_record_close)
val android.app.Activity.easy_learn_exam_home_status_correct_percent: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_status_correct_percent)
val android.app.Activity.easy_learn_exam_home_status_done_count: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_status_done_count)
val android.app.Activity.easy_learn_exam_home_status_hint_rank: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_status_hint_rank)
val android.app.Activity.easy_learn_exam_home_status_rank: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_exam_home_status_rank)
/**
 * The title bar properties keep the select-subject prefix of their ids. A View-receiver twin of
 * the title text lives in the view subpackage, for lookups inside a single subtree.
 */
val android.app.Activity.easy_learn_select_subject_title_arrow: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_select_subject_title_arrow)
val android.app.Activity.easy_learn_select_subject_title_back: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_select_subject_title_back)
val android.app.Activity.easy_learn_select_subject_title_title: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_select_subject_title_title)

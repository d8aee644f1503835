/*
 * Gives a Fragment its timetable status view, tab and timetable lists, lock text and class explain
 * text, each found under the fragment's view by easylearn id. Because of view!!, every read throws
 * while the view is absent, and each read searches the tree again.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_timetable_fragment

val androidx.fragment.app.Fragment.msv_easy_learn_timetable: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.msv_easy_learn_timetable)
val androidx.fragment.app.Fragment.rv_tab_timetable: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.rv_tab_timetable)
val androidx.fragment.app.Fragment.rv_timetable: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.rv_timetable)
val androidx.fragment.app.Fragment.timetable_lock_view: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.timetable_lock_view)
val androidx.fragment.app.Fragment.tv_easy_learn_class_explain: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_easy_learn_class_explain)

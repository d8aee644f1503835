/*
 * Gives fragment code typed handles on the views of the record-filter layout, with ids taken from
 * the easylearn module's resources. Each property is an extension getter that searches the
 * fragment's root view on every read, so nothing is cached. Reading one before the fragment has a
 * view, or after that view is gone, makes `view!!` throw NullPointerException. The suppression
 * silences the naming inspection for these snake_case names.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.learn_record_filter

val androidx.fragment.app.Fragment.listen_record_filter_bt: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_bt)
val androidx.fragment.app.Fragment.listen_record_filter_content: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_content)
val androidx.fragment.app.Fragment.listen_record_filter_other: android.view.View get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_other)
val androidx.fragment.app.Fragment.listen_record_filter_rv: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_rv)
val androidx.fragment.app.Fragment.listen_record_filter_title_all: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_title_all)
val androidx.fragment.app.Fragment.listen_record_filter_title_close: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_title_close)
val androidx.fragment.app.Fragment.listen_record_filter_title_tv: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.listen_record_filter_title_tv)

/*
 * Typed handles on the weekly detail fragment's views, with ids from the VIP module's resources.
 * By prefix, the exam, live and record parts each have a RecyclerView list and a
 * MultipleStatusView; beside them are summary TextViews, two exam RadioButtons and a back image.
 * Each getter searches the fragment's root view on every read. A View kept from an earlier read
 * can be stale after the view is rebuilt, while reading the property again finds the new one. When
 * the fragment has no view, `view!!` throws NullPointerException.
 */
package kotlinx.android.synthetic.main.vip_fragment_schedule_weekly_detail

import androidx.fragment.app.Fragment
import com.allenex.kaoqian.vip.R

val Fragment.all_num: android.widget.TextView get() = view!!.findViewById(R.id.all_num)
val Fragment.correct_rate: android.widget.TextView get() = view!!.findViewById(R.id.correct_rate)
val Fragment.exam_correct_rate: android.widget.TextView get() = view!!.findViewById(R.id.exam_correct_rate)
val Fragment.exam_data_list: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.exam_data_list)
val Fragment.exam_multiple_status_view: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(R.id.exam_multiple_status_view)
val Fragment.exam_num: android.widget.TextView get() = view!!.findViewById(R.id.exam_num)
val Fragment.exam_radio_first: android.widget.RadioButton get() = view!!.findViewById(R.id.exam_radio_first)
val Fragment.exam_radio_second: android.widget.RadioButton get() = view!!.findViewById(R.id.exam_radio_second)
val Fragment.listen_duration: android.widget.TextView get() = view!!.findViewById(R.id.listen_duration)
val Fragment.live_average_data: android.widget.TextView get() = view!!.findViewById(R.id.live_average_data)
val Fragment.live_data: android.widget.TextView get() = view!!.findViewById(R.id.live_data)
val Fragment.live_data_list: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.live_data_list)
val Fragment.live_multiple_status_view: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(R.id.live_multiple_status_view)
/**
 * A fourth status view, apart from the three prefixed ones. The study plan package declares a
 * Fragment property of the same name on the same id of the same R class, so either import searches
 * for the same view, but importing both into one file makes the name ambiguous.
 */
val Fragment.multiple_status_view: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(R.id.multiple_status_view)
val Fragment.record_average_data: android.widget.TextView get() = view!!.findViewById(R.id.record_average_data)
val Fragment.record_data: android.widget.TextView get() = view!!.findViewById(R.id.record_data)
val Fragment.record_data_list: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.record_data_list)
val Fragment.record_multiple_status_view: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(R.id.record_multiple_status_view)
val Fragment.start_end_time: android.widget.TextView get() = view!!.findViewById(R.id.start_end_time)
val Fragment.total_count: android.widget.TextView get() = view!!.findViewById(R.id.total_count)
val Fragment.vip_weekly_detail_back: android.widget.ImageView get() = view!!.findViewById(R.id.vip_weekly_detail_back)
val Fragment.wrong_question_num: android.widget.TextView get() = view!!.findViewById(R.id.wrong_question_num)

/*
 * Typed handles on the study plan fragment's status view and RecyclerView, found in the fragment's
 * view on every read; `view!!` throws when there is no view.
 */
package kotlinx.android.synthetic.main.vip_fragment_schedule_study_plan

import androidx.fragment.app.Fragment
import com.allenex.kaoqian.vip.R

val Fragment.multiple_status_view: com.allenex.lib.view.multiple.status.MultipleStatusView get() = view!!.findViewById(R.id.multiple_status_view)
val Fragment.vip_study_plan_rcy: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.vip_study_plan_rcy)

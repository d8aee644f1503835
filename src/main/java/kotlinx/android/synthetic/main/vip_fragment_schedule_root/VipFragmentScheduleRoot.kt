/*
 * Typed handles on the schedule root fragment's back image and its print and title texts, looked
 * up in the fragment's view at every read.
 */
package kotlinx.android.synthetic.main.vip_fragment_schedule_root

import androidx.fragment.app.Fragment
import com.allenex.kaoqian.vip.R

val Fragment.vip_schedule_back: android.widget.ImageView get() = view!!.findViewById(R.id.vip_schedule_back)
val Fragment.vip_schedule_print: android.widget.TextView get() = view!!.findViewById(R.id.vip_schedule_print)
val Fragment.vip_schedule_title: android.widget.TextView get() = view!!.findViewById(R.id.vip_schedule_title)

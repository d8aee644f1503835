/*
 * Typed handles on the online answer list fragment's views; tv_answer_online_list_title_back is an
 * ImageView, and `view!!` throws when the fragment has no view.
 */
package kotlinx.android.synthetic.main.vip_fragment_answer_list_online

import androidx.fragment.app.Fragment
import com.allenex.kaoqian.vip.R

val Fragment.radio_group_answer_subject: android.widget.RadioGroup get() = view!!.findViewById(R.id.radio_group_answer_subject)
val Fragment.tv_answer_online_list_title_back: android.widget.ImageView get() = view!!.findViewById(R.id.tv_answer_online_list_title_back)

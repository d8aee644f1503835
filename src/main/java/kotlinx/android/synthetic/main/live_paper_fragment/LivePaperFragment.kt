/*
 * Typed handles on the views of the live paper fragment's question layout, with ids from the live
 * module's resources. Each getter searches the fragment's root view on every read, so a handle
 * read after the view is rebuilt finds the new view. When the fragment has no view, `view!!`
 * throws NullPointerException.
 */
package kotlinx.android.synthetic.main.live_paper_fragment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.live.R

val Fragment.tv_question_content: TextView get() = view!!.findViewById(R.id.tv_question_content)
val Fragment.recyler_options: RecyclerView get() = view!!.findViewById(R.id.recyler_options)
val Fragment.bt_more: Button get() = view!!.findViewById(R.id.bt_more)
val Fragment.ll_analysis_content: LinearLayout get() = view!!.findViewById(R.id.ll_analysis_content)
val Fragment.tv_analy: TextView get() = view!!.findViewById(R.id.tv_analy)
val Fragment.tv_my_answer: TextView get() = view!!.findViewById(R.id.tv_my_answer)
val Fragment.tv_real_answer: TextView get() = view!!.findViewById(R.id.tv_real_answer)
val Fragment.img_state: ImageView get() = view!!.findViewById(R.id.img_state)

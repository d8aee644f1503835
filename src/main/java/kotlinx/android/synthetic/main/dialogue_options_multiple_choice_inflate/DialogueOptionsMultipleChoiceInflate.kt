/*
 * Gives a Fragment its option list, confirm text and title by id under its own view. Reading any
 * of them while the fragment has no view throws a NullPointerException from view!!.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.dialogue_options_multiple_choice_inflate

val androidx.fragment.app.Fragment.rv_option: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.rv_option)
val androidx.fragment.app.Fragment.tv_option_positive: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_option_positive)
val androidx.fragment.app.Fragment.tv_option_title: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_option_title)

@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_tasks_fragment

/**
 * Gives a Fragment its shopping, score title and total score texts by easylearn id. Reading them
 * outside the fragment's view lifetime throws through view!!.
 */
val androidx.fragment.app.Fragment.tv_easy_learn_shopping: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_easy_learn_shopping)
val androidx.fragment.app.Fragment.tv_score_title: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_score_title)
val androidx.fragment.app.Fragment.tv_task_score_tall: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_task_score_tall)

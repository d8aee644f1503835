/*
 * Gives a Fragment its tab indicator, toolbar, title text, a click view and a ViewPager2, each
 * found under the fragment's view by the easylearn id. All of them go through view!!, so they may
 * only be read between view creation and destruction.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_fragment

val androidx.fragment.app.Fragment.mi_easy_learn: net.lucode.hackware.magicindicator.MagicIndicator get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.mi_easy_learn)
val androidx.fragment.app.Fragment.toolbar: com.allenex.lib.base.widget.toolbar.CommonToolbar get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.toolbar)
val androidx.fragment.app.Fragment.tv_easy_learn: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_easy_learn)
val androidx.fragment.app.Fragment.view_click: android.view.View get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.view_click)
val androidx.fragment.app.Fragment.vp2_easy_learn: androidx.viewpager2.widget.ViewPager2 get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.vp2_easy_learn)

/*
 * Typed handles on the VIP home fragment's views, among them a NestedScrollView and the module
 * RecyclerView. Each read searches the fragment's root view anew. A read before that view exists,
 * or after it is destroyed, throws through `view!!`.
 */
package kotlinx.android.synthetic.main.vip_fragment_home

import androidx.fragment.app.Fragment
import com.allenex.kaoqian.vip.R

val Fragment.ll_vip_home_you_wanna: android.widget.LinearLayout get() = view!!.findViewById(R.id.ll_vip_home_you_wanna)
val Fragment.rv_vip_home_module: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.rv_vip_home_module)
val Fragment.scroll_view_vip_home: androidx.core.widget.NestedScrollView get() = view!!.findViewById(R.id.scroll_view_vip_home)
val Fragment.tv_vip_home_reserve_notice: android.widget.TextView get() = view!!.findViewById(R.id.tv_vip_home_reserve_notice)
val Fragment.tv_vip_home_you_wanna_title: android.widget.TextView get() = view!!.findViewById(R.id.tv_vip_home_you_wanna_title)

/*
 * Typed handles on the live detail fragment's views, with ids from the live module's resources.
 * Each getter calls findViewById on the fragment's root view at every read. Before that view is
 * created, or after it is destroyed, `view!!` throws NullPointerException rather than returning
 * null.
 */
package kotlinx.android.synthetic.main.live_detail_fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allenex.kaoqian.module.live.R

val Fragment.tv_detail_title: TextView get() = view!!.findViewById(R.id.tv_detail_title)
val Fragment.tv_detail_time: TextView get() = view!!.findViewById(R.id.tv_detail_time)
val Fragment.ll_order_content: LinearLayout get() = view!!.findViewById(R.id.ll_order_content)
val Fragment.tv_detail_order: TextView get() = view!!.findViewById(R.id.tv_detail_order)
val Fragment.img_orded: ImageView get() = view!!.findViewById(R.id.img_orded)
val Fragment.img_qrCode: ImageView get() = view!!.findViewById(R.id.img_qrCode)
val Fragment.img_info: ImageView get() = view!!.findViewById(R.id.img_info)

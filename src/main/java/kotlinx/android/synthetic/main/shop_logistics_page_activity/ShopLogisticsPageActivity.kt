/*
 * Typed handles on the shop logistics screen: the goods carousel as the shared XBanner, its
 * MagicIndicator and two side images. Each is looked up by id on the activity at every read.
 */
package kotlinx.android.synthetic.main.shop_logistics_page_activity

import android.app.Activity
import android.widget.ImageView
import com.allenex.kaoqian.module.shop.R
import com.allenex.lib.view.multi.banner.XBanner
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.iv_logistics_goods: XBanner get() = findViewById(R.id.iv_logistics_goods)
val Activity.indicator_tools: MagicIndicator get() = findViewById(R.id.indicator_tools)
val Activity.iv_goods_left: ImageView get() = findViewById(R.id.iv_goods_left)
val Activity.iv_goods_right: ImageView get() = findViewById(R.id.iv_goods_right)

/*
 * Gives an Activity typed lookups for the order confirm screen. These cover the goods cover,
 * title, unit and total price, the confirm text, the consignee name, mobile and address texts, and
 * two address rows. Each read searches the Activity's layout by the easylearn id of the same name.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_shop_order_confirm_layout

val android.app.Activity.iv_goods_covers: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_goods_covers)
val android.app.Activity.tv_goods_price: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_goods_price)
val android.app.Activity.tv_goods_price_total: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_goods_price_total)
val android.app.Activity.tv_goods_title: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_goods_title)
val android.app.Activity.tv_order_confirm: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_order_confirm)
val android.app.Activity.tv_order_confirm_consignee_address: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_order_confirm_consignee_address)
val android.app.Activity.tv_order_confirm_consignee_mobile: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_order_confirm_consignee_mobile)
val android.app.Activity.tv_order_confirm_consignee_name: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_order_confirm_consignee_name)
/**
 * Both address rows are typed LinearLayout, so the view behind each id must be a LinearLayout, or
 * the cast at the call site fails.
 */
val android.app.Activity.vs_shop_order_confirm_address: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.vs_shop_order_confirm_address)
val android.app.Activity.vs_shop_order_confirm_address_add: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.vs_shop_order_confirm_address_add)

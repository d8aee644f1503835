/*
 * Gives an Activity its back image, tab indicator, list menu text and a classic ViewPager by
 * easylearn ids. img_back also exists in the ebook list package, where it resolves against the
 * ebook module's R.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_query_activity

val android.app.Activity.img_back: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.img_back)
val android.app.Activity.indicator_query: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.indicator_query)
val android.app.Activity.tv_query_list_menu: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_query_list_menu)
val android.app.Activity.vp_collection: androidx.viewpager.widget.ViewPager get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.vp_collection)

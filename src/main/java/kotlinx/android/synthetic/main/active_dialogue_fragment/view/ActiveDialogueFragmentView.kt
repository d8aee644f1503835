/*
 * Gives any View typed properties for the active dialogue fragment's views, each named after its
 * id in the easylearn module's R class. Every read calls findViewById on the receiver and searches
 * its subtree again, with nothing cached, so in hot code read a property once into a local.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.active_dialogue_fragment.view

val android.view.View.iv_loading_toolbar: pl.droidsonroids.gif.GifImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_loading_toolbar)
val android.view.View.pb_active_dialogue: android.widget.ProgressBar get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.pb_active_dialogue)
val android.view.View.rv_active_dialogue: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.rv_active_dialogue)
val android.view.View.toolbar: com.allenex.lib.base.widget.toolbar.CommonToolbar get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.toolbar)
val android.view.View.tv_network_warning: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_network_warning)
val android.view.View.tv_toolbar: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_toolbar)

/*
 * Gives an Activity typed lookups for the AI dialogue screen: the toolbar image, loading gif,
 * progress bar, list, pull-to-refresh layout, and the network warning and title texts. Each is
 * found by id on every read.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ai_dialogue_activity

val android.app.Activity.iv_ao_toolbar: android.widget.ImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_ao_toolbar)
/**
 * The names iv_loading_toolbar, tv_network_warning and tv_toolbar also exist as View properties in
 * the active dialogue package; the import decides which receiver applies.
 */
val android.app.Activity.iv_loading_toolbar: pl.droidsonroids.gif.GifImageView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.iv_loading_toolbar)
val android.app.Activity.pb_ai_dialogue: android.widget.ProgressBar get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.pb_ai_dialogue)
val android.app.Activity.rv_ai_dialogue: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.rv_ai_dialogue)
val android.app.Activity.srl_ai_dialogue: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.srl_ai_dialogue)
val android.app.Activity.tv_network_warning: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_network_warning)
val android.app.Activity.tv_toolbar: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.tv_toolbar)

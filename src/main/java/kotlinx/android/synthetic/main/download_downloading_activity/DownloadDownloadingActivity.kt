/*
 * Gives an Activity typed lookups for the downloading list screen: the top operate button, more
 * button, list, storage text and bottom bar. The bottom bar properties look up the same download
 * module ids as the downloaded screen's package does.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.download_downloading_activity

/**
 * Declared a TextView despite the btn prefix, so only TextView methods apply without a cast.
 */
val android.app.Activity.btn_downloading_top_operate: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.download.R.id.btn_downloading_top_operate)
val android.app.Activity.ll_download_operate: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.download.R.id.ll_download_operate)
val android.app.Activity.rv_downloading: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.download.R.id.rv_downloading)
val android.app.Activity.tv_download_operate_delete_selected: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.download.R.id.tv_download_operate_delete_selected)
val android.app.Activity.tv_download_operate_select_all: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.download.R.id.tv_download_operate_select_all)
val android.app.Activity.tv_download_storage: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.download.R.id.tv_download_storage)
val android.app.Activity.tv_downloading_top_more: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.download.R.id.tv_downloading_top_more)

@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_pk_record_activity

/**
 * Gives an Activity its time row and recycler list by easylearn ids, searched anew on each read.
 */
val android.app.Activity.ll_time: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.ll_time)
val android.app.Activity.recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.recycler)

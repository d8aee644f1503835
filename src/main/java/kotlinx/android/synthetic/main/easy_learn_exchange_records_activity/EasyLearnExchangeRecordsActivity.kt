@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.easy_learn_exchange_records_activity

/**
 * Finds the Activity's recycler list by the easylearn id, afresh on each read.
 */
val android.app.Activity.recycler: androidx.recyclerview.widget.RecyclerView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.recycler)

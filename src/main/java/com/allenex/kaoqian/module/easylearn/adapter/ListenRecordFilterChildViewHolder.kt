/*
 * Holds the views of one knowledge-point row: title, level image, three rating images and a check
 * image, which `ListenRecordFilterAdapter` fills in during binding and whose check image it gives
 * a click listener.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

//child是知识点，有知识点的星级
class ListenRecordFilterChildViewHolder(val view: View) :
    AbstractExpandableItemViewHolder(view) {
    val title: TextView = view.findViewById(R.id.listen_record_filter_child_item_title)
    val level: ImageView = view.findViewById(R.id.listen_record_filter_child_item_level)

    /**
     * The adapter shows the first `star` of these three images and hides the rest.
     */
    val rating1: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating1)
    val rating2: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating2)
    val rating3: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating3)

    val checkImg: ImageView = view.findViewById(R.id.listen_record_filter_child_item_check)

}

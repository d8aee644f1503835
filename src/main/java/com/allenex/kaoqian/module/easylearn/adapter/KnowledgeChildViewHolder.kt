/*
 * Holds the views of one child row in an expandable list, so a binder can fill its title, level
 * icon, three rating images and check mark without looking them up again. Each view is found once,
 * when the holder is built, so the inflated layout must contain every id.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class KnowledgeChildViewHolder(val view: View) : AbstractExpandableItemViewHolder(view) {
    val llContent: LinearLayout = view.findViewById(R.id.ll_settings_knowledge)
    val title: TextView = view.findViewById(R.id.listen_record_filter_child_item_title)
    /**
     * The level icon and the three rating images are separate views, so each can be shown or
     * changed on its own.
     */
    val level: ImageView = view.findViewById(R.id.listen_record_filter_child_item_level)
    val rating1: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating1)
    val rating2: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating2)
    val rating3: ImageView = view.findViewById(R.id.listen_record_filter_child_item_rating3)
    val checkImg: ImageView = view.findViewById(R.id.listen_record_filter_child_item_check)
}

/*
 * Holds the views of one group row in an expandable list: an expand indicator, a title and a check
 * mark. Each is looked up once, when the holder is built, from ids that the row layout must
 * contain.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.widget.ExpandableItemIndicator
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class KnowledgeGroupViewHolder(val view: View) : AbstractExpandableItemViewHolder(view) {
    /**
     * This is a custom indicator widget and not a plain ImageView.
     */
    val indicator: ExpandableItemIndicator = view.findViewById(R.id.listen_record_filter_group_item_indicator)
    val title: TextView = view.findViewById(R.id.listen_record_filter_group_item_title)
    val checkImg: ImageView = view.findViewById(R.id.listen_record_filter_group_item_check)
}

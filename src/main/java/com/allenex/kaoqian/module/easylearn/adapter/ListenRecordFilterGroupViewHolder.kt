/*
 * Holds the views of one chapter row: an expand indicator, a title and a check image, all filled
 * in by `ListenRecordFilterAdapter`.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.widget.ExpandableItemIndicator
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

//group是章节
class ListenRecordFilterGroupViewHolder(val view: View) : AbstractExpandableItemViewHolder(view) {
    val indicator: ExpandableItemIndicator =
        view.findViewById(R.id.listen_record_filter_group_item_indicator)
    val title: TextView = view.findViewById(R.id.listen_record_filter_group_item_title)
    /**
     * Its tag holds the group position, or null for a locked chapter.
     */
    val checkImg: ImageView = view.findViewById(R.id.listen_record_filter_group_item_check)
}

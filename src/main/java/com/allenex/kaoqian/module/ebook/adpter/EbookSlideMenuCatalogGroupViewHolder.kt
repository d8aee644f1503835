/*
 * Holds the views of one chapter-group row in an expandable catalog list. Each child view is
 * looked up by id once, when the holder is created, so binding code can set the indicator, name,
 * lock icon and tag directly. Expand state is kept by the expandable-holder base class.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.allenex.kaoqian.module.ebook.view.ExpandableItemIndicator
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class EbookSlideMenuCatalogGroupViewHolder(val view: View) : AbstractExpandableItemViewHolder(view) {
    val indicator: ExpandableItemIndicator =
        view.findViewById(R.id.ebook_slide_menu_catalog_group_item_indicator)
    val nameTv: TextView =
        view.findViewById(R.id.ebook_slide_menu_catalog_group_item_name_tv)
    val lockImg: ImageView =
        view.findViewById(R.id.ebook_slide_menu_catalog_group_item_lock_img)
    val viewArcher: View =
        view.findViewById(R.id.ebook_slide_menu_catalog_group_item_archer)

    val tag: TextView =
        view.findViewById(R.id.ebook_slide_menu_catalog_group_item_tag)
}

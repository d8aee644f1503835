/*
 * Holder for a catalog child row that keeps the row view, which the adapter tags with the child
 * item, and looks up its name text and lock icon once at construction.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.allenex.kaoqian.module.ebook.R
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

class EbookSlideMenuCatalogChildViewHolder(val view: View) : AbstractExpandableItemViewHolder(view) {
    val nameTv: TextView = view.findViewById(R.id.ebook_slide_menu_catalog_child_item_name_tv)

    val lockImg: ImageView = view.findViewById(R.id.ebook_slide_menu_catalog_child_item_lock_img)
}

/*
 * Base row holder: a subclass fills the views from one item in bind and also handles clicks.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class EbookSlideMenuBaseAdapterViewHolder<D>(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    abstract fun bind(position: Int, data: D)
}

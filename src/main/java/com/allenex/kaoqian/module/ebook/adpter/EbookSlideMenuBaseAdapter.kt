/*
 * Generic RecyclerView base: every row inflates the same layout, a subclass builds the holder in
 * getViewHolder, and binding passes each row's position and item to that holder. The list is kept
 * by reference, so its current size is the item count.
 */
package com.allenex.kaoqian.module.ebook.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class EbookSlideMenuBaseAdapter<D>(private val layoutId: Int, datas: List<D>, private val onItemAction: OnItemAction?) : RecyclerView.Adapter<EbookSlideMenuBaseAdapterViewHolder<D>>() {
    private val datas: List<D>

    /**
     * Every view type gets the same layout, and the optional action listener is passed on to the
     * subclass's holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EbookSlideMenuBaseAdapterViewHolder<D> {
        val contentView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return getViewHolder(contentView, onItemAction)
    }

    abstract fun getViewHolder(contentView: View, onItemAction: OnItemAction?): EbookSlideMenuBaseAdapterViewHolder<D>

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: EbookSlideMenuBaseAdapterViewHolder<D>, position: Int) {
        holder.bind(position, datas[position])
    }

    init {
        this.datas = datas
    }
}

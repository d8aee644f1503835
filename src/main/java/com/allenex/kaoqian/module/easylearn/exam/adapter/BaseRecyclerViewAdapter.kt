/*
 * Base adapter that inflates one fixed layout for every item and maps taps back to a data
 * position. onCreateViewHolder inflates the layout, asks the subclass for a holder, then installs
 * a click listener on it. onBindViewHolder stores the position in the item view's tag before the
 * subclass binds, and the listener reads that tag back to call onItemViewClick.
 */
package com.allenex.kaoqian.module.easylearn.exam.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<D, VH : BaseRecyclerViewViewHolder>(
    private val dataList: List<D>,
    private val itemViewLayoutId: Int
) : RecyclerView.Adapter<VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context).inflate(itemViewLayoutId, parent, false)
        val itemViewHolder = createItemViewHolder(itemView)
        this.onCreateViewHolder(itemViewHolder)
        return itemViewHolder
    }


    override fun getItemCount(): Int = dataList.size
    override fun onBindViewHolder(holder: VH, position: Int) {
        // The tag must be set here for a click to resolve; the listener ignores any tag that is
        // not an Int.
        setItemViewTagToPosition(holder, position)
        onBindViewHolderCustomAction(holder, position)
    }

    open fun setItemViewTagToPosition(holder: VH, position: Int) {
        holder.itemView.tag = position
    }

    open fun onCreateViewHolder(holder: VH) {
        holder.itemView.setOnClickListener { v ->
            val tag = v.tag
            if (tag != null && tag is Int)
                onItemViewClick(tag)
        }
    }

    abstract fun onBindViewHolderCustomAction(holder: VH, position: Int)
    open fun onItemViewClick(position: Int) {}
    abstract fun createItemViewHolder(itemView: View): VH

}

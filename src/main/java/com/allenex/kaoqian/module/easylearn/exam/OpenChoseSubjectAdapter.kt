/*
 * RecyclerView adapter for the single-choice list that delegates all row binding to its
 * OpenChoseOneItemActivity. It forwards the current selection so the callback can style the chosen
 * row.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.easylearn.R

/**
 * currentSelectPosition is only read during binding, so after changing it the rows must be
 * re-bound to show the new selection.
 */
class OpenChoseSubjectAdapter<T>(private val dataList: List<T>, private val openChoseOneItemActivity: OpenChoseOneItemActivity<T>, var currentSelectPosition: Int) : RecyclerView.Adapter<OpenChoseSubjectViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenChoseSubjectViewHolder {
        return OpenChoseSubjectViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.easy_learn_chose_one_item_dialog_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: OpenChoseSubjectViewHolder, position: Int) {
        // The whole list and the selection are passed along so the callback can compare each
        // position with the selected one.
        openChoseOneItemActivity.setItemTextBoldAndColor(dataList, holder, position, currentSelectPosition)
    }
}

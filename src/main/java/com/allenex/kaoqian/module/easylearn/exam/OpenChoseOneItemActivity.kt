/*
 * Contract for a single-choice list. The implementor supplies the data, the current selection,
 * extra per-row binding and the result callback, and OpenChoseSubjectAdapter calls back into it
 * for every row. The default methods build the adapter and apply the selected/unselected styling.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.graphics.Color
import androidx.fragment.app.FragmentManager

/**
 * 单选列表弹窗
 *  recyclerViewBindDataList() 列表数据
 *  onBindRecyclerViewItem() 绑定item的其他内容
 *  onChoseResult() 点击结果选择了谁
 *  currentSelectPosition() 当前选中的位置
 */
interface OpenChoseOneItemActivity<T> {

    fun recyclerViewBindDataList(): List<T>//所有条目数据

    /**
     * Builds the adapter from recyclerViewBindDataList() and currentSelectPosition(), passing this
     * as the adapter's binding callback.
     */
    fun recyclerBindAdapter(dataList: List<T>): OpenChoseSubjectAdapter<T> {
        //绑定数据
        return OpenChoseSubjectAdapter(recyclerViewBindDataList(), this, currentSelectPosition())
    }

    fun currentSelectPosition(): Int

    /**
     * Styles the selected row with the highlight color and fake bold, and every other row with the
     * default color and normal weight. It then calls onBindRecyclerViewItem, so implementors add
     * their extras after the styling.
     */
    fun setItemTextBoldAndColor(dataList: List<T>, holder: OpenChoseSubjectViewHolder, position: Int, currentSelectPosition: Int) {

        if (position == currentSelectPosition) {
            holder.title.setTextColor(Color.parseColor("#FF402A"))
            holder.title.paint.isFakeBoldText = true
        } else {
            holder.title.setTextColor(Color.parseColor("#323945"))
            holder.title.paint.isFakeBoldText = false
        }

        onBindRecyclerViewItem(dataList, holder, position, currentSelectPosition)//绑定其他

    }

    fun onBindRecyclerViewItem(dataList: List<T>, holder: OpenChoseSubjectViewHolder, position: Int, currentSelectPosition: Int)

    fun supportFragmentManager(): FragmentManager

    fun onChoseResult(finallySelectPosition: Int)//结果回调
}

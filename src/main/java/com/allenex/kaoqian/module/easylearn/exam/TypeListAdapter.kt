/*
 * Binds a single-select list of choice types. The selected row is tracked by selectIndex, and
 * clicks toggle the selection. Binding stores each row's position in its view tag, and the click
 * handler reads it back. selectType and isSelectXiaoAo expose the current choice to callers.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamAIHomeBean
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewAdapter
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent

class TypeListAdapter(dataList: List<ExamAIHomeBean.ChoiceListBean.TypeListBean>)
    : BaseRecyclerViewAdapter<ExamAIHomeBean.ChoiceListBean.TypeListBean, TypeListAdapter.TypeListAdapterViewHolder>(dataList, R.layout.easy_learn_exam_ai_home_type_list_item) {

    private val dataList = dataList


    /**
     * Index of the chosen row, or -1 when nothing is chosen. It starts at 0, so the first row is
     * selected until the user changes it.
     */
    var selectIndex = 0

    override fun createItemViewHolder(itemView: View) = TypeListAdapterViewHolder(itemView)

    /**
     * The listener reads the position from the view tag rather than from the position argument, so
     * a recycled holder reports the row it is currently bound to.
     */
    override fun setItemViewTagToPosition(holder: TypeListAdapterViewHolder, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)

                // the item position is stored in the view tag while binding
                val item = holder.itemView.tag

                // Clicks are ignored until binding has set an Int tag.
                if (item is Int) {

                    // Clicking the selected row deselects it; clicking any other row selects that
                    // one. For example, with selectIndex 2, clicking row 2 sets it unchecked and
                    // selectIndex to -1, while clicking row 0 checks it and sets selectIndex to 0.
                    // Every other row's isChecked is cleared either way.
                    for (index in 0 until dataList.size) {
                        if (item == index) {
                            dataList[item].isChecked = selectIndex != item
                            if (dataList[item].isChecked) {
                                selectIndex = index
                            } else {
                                selectIndex = -1
                            }
                        } else {
                            dataList[index].isChecked = false
                        }
                    }

                    // A full refresh is used because both the old and the new selected rows change
                    // appearance.
                    notifyDataSetChanged()

                }
            }
        })
    }

    override fun onBindViewHolderCustomAction(holder: TypeListAdapterViewHolder, position: Int) {

        holder.itemView.tag = position

        holder.title.text = dataList[position].typeName

        // Text color and check icon follow selectIndex, not the item's isChecked field.
        holder.title.setTextColor(ContextCompat.getColor(holder.title.context, if (selectIndex == position) R.color.color_primary else R.color.text_dark))

        holder.checkImg.setImageResource(
                if (selectIndex == position)
                    R.mipmap.easy_learn_exam_ai_home_type_list_item_checked
                else
                    R.mipmap.easy_learn_exam_ai_home_type_list_item_unchecked
        )

    }

    class TypeListAdapterViewHolder(holderView: View) : BaseRecyclerViewViewHolder(holderView) {
        val title: TextView = holderView.findViewById(R.id.easy_learn_exam_ai_home_type_list_item_title)
        val checkImg: ImageView = holderView.findViewById(R.id.easy_learn_exam_ai_home_type_list_item_img)
    }

    /**
     * Returns null when selectIndex is -1 or past the end of the list, including when the list is
     * empty.
     */
    fun selectType(): ExamAIHomeBean.ChoiceListBean.TypeListBean? {
        if (selectIndex in dataList.indices) {
            return dataList[selectIndex]
        }
        return null
    }
    /**
     * True only when a valid row is selected and its typeName exactly equals the fixed label.
     */
    fun isSelectXiaoAo():Boolean{
        return selectIndex in dataList.indices && dataList[selectIndex].typeName == "小Ao推荐"
    }
}

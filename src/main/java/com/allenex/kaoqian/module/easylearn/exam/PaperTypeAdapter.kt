/*
 * Binds the paper-type rows of the exam home page. Each row shows a name plus either a progress
 * line or a tip message, and clicks are reported by position through the onItemClick lambda.
 */
package com.allenex.kaoqian.module.easylearn.exam

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.ExamHome
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewAdapter
import com.allenex.kaoqian.module.easylearn.exam.adapter.BaseRecyclerViewViewHolder

/**
 *
 * 考试>AI预测页面>试卷部分
 */
class PaperTypeAdapter(list: List<ExamHome.PaperTypeListBean>, private val onItemClick: (Int) -> Unit)
    : BaseRecyclerViewAdapter<ExamHome.PaperTypeListBean, PaperTypeAdapter.PaperTypeAdapterViewHolder>(list, R.layout.easy_learn_exam_home_papertype_item) {

    /**
     * Kept as its own field so binding can index rows by position.
     */
    private val list = list

    override fun createItemViewHolder(itemView: View) = PaperTypeAdapterViewHolder(itemView)

    /**
     * Forwards only the position; the caller looks up the item itself.
     */
    override fun onItemViewClick(position: Int) {
        onItemClick.invoke(position)
    }

    override fun onBindViewHolderCustomAction(holder: PaperTypeAdapterViewHolder, position: Int) {
        holder.title.text = list[position].paperTypeName

        // A positive total selects the progress text in the accent color, for example done 2 and
        // total 5 give "已做2套 / 共5套". A zero or negative total shows tipMsg in the muted color
        // instead.
        if (list[position].totalPaperCount > 0) {
            holder.dest.text = DEST_FORMAT_STR.format(list[position].donePaperCount, list[position].totalPaperCount)
            holder.dest.setTextColor(Color.parseColor("#1B93FB"))
        } else {
            holder.dest.text = list[position].tipMsg
            holder.dest.setTextColor(Color.parseColor("#A6A6AB"))
        }

    }

    class PaperTypeAdapterViewHolder(holderView: View) : BaseRecyclerViewViewHolder(holderView) {
        val title: TextView = holderView.findViewById(R.id.easy_learn_exam_home_bt_ai_title)
        val dest: TextView = holderView.findViewById(R.id.easy_learn_exam_home_bt_ai_dest)
    }

    companion object {
        /**
         * The %s placeholders format any value through its string form, not only integers.
         */
        const val DEST_FORMAT_STR = "已做%s套 / 共%s套"
    }
}

/*
 * Shows one tab per timetable day, with the month and day plus a label, and keeps one tab
 * selected. The selected index lives in the adapter. A tap on a different tab updates it, redraws
 * the old and new tabs so their background and colours swap, and then calls the listener given at
 * construction.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.TimetableDayListBean
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * selectPosition is the starting selection and changes as the user taps. It can be any index; one
 * that matches no row leaves no tab highlighted.
 */
class LearnTimetableTabAdapter(private var selectPosition: Int, data: List<TimetableDayListBean.DayListBean>, private val mOnItemClickListener: ItemClickListener) :
        RecyclerView.Adapter<LearnTimetableTabAdapter.TabViewHolder>() {

    private val mData: List<TimetableDayListBean.DayListBean> = data

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tvTab = holder.timetableTab
        // date is expected as "yyyy-MM-dd"
        val date = mData[position].date.split("-")
        val month = date[1]
        val day = date[2]
        val textPaint = tvTab.paint
        textPaint.isFakeBoldText = mData[position].isToday
        tvTab.text = if (mData[position].isToday) {
            // Only the month goes through toInt, so month "03" with day "05" shows as 3.05.
            // Non-numeric month text throws.
            month.toInt().toString()+'.'+day +'\n'+ "今天"
        } else {
            month.toInt().toString()+'.'+day +'\n'+ mData[position].dayName
        }
        // Colour rules in order: the selected tab gets white text on the rounded background.
        // Otherwise today uses the selected menu colour, a day with isClass equal to 1 uses the
        // normal colour, and any other day is gray.
        if (selectPosition == position) {
            tvTab.setBackgroundResource(R.drawable.btn_bg_corner_8)
            tvTab.setTextColor(ContextCompat.getColor(tvTab.context, R.color.white))
        } else {
            tvTab.setBackgroundResource(R.color.transparent)
            if (mData[position].isToday) {
                tvTab.setTextColor(ContextCompat.getColor(tvTab.context, R.color.learn_menu_selected))
            } else {
                if (mData[position].isClass == 1) {
                    tvTab.setTextColor(ContextCompat.getColor(tvTab.context, R.color.learn_menu_unSelected))
                } else {
                    tvTab.setTextColor(ContextCompat.getColor(tvTab.context, R.color.learn_menu_gray))
                }
            }
        }

        // A new listener is set on every bind, so position is the index this row had when it was
        // last bound.
        holder.llTab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // VdsAgent sees every click, including taps on the tab that is already selected.
                VdsAgent.onClick(this, it)
                // A repeat tap on the selected tab does nothing and does not call the listener.
                if (selectPosition != position) {
                    val mlastPosition = selectPosition
                    selectPosition = position
                    // Both the old and the new row must be redrawn, or the old row would keep its
                    // highlight.
                    notifyItemRangeChanged(mlastPosition, 1)
                    notifyItemRangeChanged(position, 1)
                    // The listener runs only after the selection has changed.
                    mOnItemClickListener.onClick(it, position)
                }
            }
        })
    }

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var timetableTab: TextView = itemView.findViewById(R.id.tv_timetable_tab)
        var llTab: LinearLayout = itemView.findViewById(R.id.ll_tab)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.easy_learn_timetable_tab_item, parent, false)
        return TabViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The listener gets the tapped view and its row index.
     */
    interface ItemClickListener {
        fun onClick(view: View, position: Int)
    }
}

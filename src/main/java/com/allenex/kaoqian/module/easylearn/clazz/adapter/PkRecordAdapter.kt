/*
 * Shows a row of date cells, one per PKRecordTimeBean.Day, and highlights the cell whose position
 * equals selectedPosition. Each cell gets the width sizeItem when its holder is created. convert
 * writes the date through formatTime and picks colors from the selected index and the day's type,
 * and setSelectedPosition swaps that index and redraws every cell.
 */
package com.allenex.kaoqian.module.easylearn.clazz.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PKRecordTimeBean

import java.text.SimpleDateFormat

class PkRecordAdapter(timeList: MutableList<PKRecordTimeBean.Day>, private var selectedPosition: Int, private val context: Context,private val sizeItem :Int) : BaseQuickAdapter<PKRecordTimeBean.Day, BaseViewHolder>(R.layout.easy_learn_pk_record_item,timeList) {
    /**
     * Gives every item view new params with width sizeItem and wrapped height before the holder is
     * built, so all cells share one width whatever the item layout declares.
     */
    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.width=sizeItem
        view?.layoutParams=layoutParams
        return super.createBaseViewHolder(view)
    }
    override fun convert(helper: BaseViewHolder, item: PKRecordTimeBean.Day) {
        helper.setText(R.id.tv_date,formatTime(item.date))
        if (selectedPosition == helper.adapterPosition) {
            helper.setTextColor(R.id.tv_date, ContextCompat.getColor(context, R.color.white))
            helper.setBackgroundRes(R.id.tv_date, R.drawable.easy_learn_pk_record_item_bg)
        } else {
            // Unselected cells take text_dark when type is 1 and text_middle for any other value.
            // The background is cleared with 0 because a recycled view may still carry the
            // selected style.
            if (item.type == 1)
                helper.setTextColor(R.id.tv_date, ContextCompat.getColor(context, R.color.text_dark))
            else
            {
                helper.setTextColor(R.id.tv_date, ContextCompat.getColor(context, R.color.text_middle))
            }
            helper.setBackgroundRes(R.id.tv_date, 0)
        }
    }

    /**
     * A repeat of the current index does nothing; otherwise the full redraw repaints both the old
     * and the new cell.
     */
    fun setSelectedPosition(position: Int) {
        if (position != selectedPosition) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * Parses with one SimpleDateFormat pattern and formats the result with a second, shorter one;
     * a string that does not fit the input pattern makes parse throw ParseException.
     */
    fun formatTime(time :String):String{
        val inputFormat =SimpleDateFormat("yyyy-mm-dd")
        val date = inputFormat.parse(time)
        val outputFormat = SimpleDateFormat("mm.dd")
        return  outputFormat.format(date)
    }
}

/*
 * Shows a single-choice list of strings, marking the row whose text equals `selected` through its
 * state icon. `convert` sets that mark and records the matching row's layout position in
 * `oldPosition`. A click on any other row updates `selected` and asks for both the old and the new
 * row to be rebound, so `convert` redraws them. It then moves `oldPosition` and reports the chosen
 * string to the listener. Rows match by string equality, so duplicate strings are all marked
 * together.
 */
package com.allenex.kaoqian.module.easylearn.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.allenex.kaoqian.module.easylearn.R
import com.growingio.android.sdk.autoburry.VdsAgent

class SettingsChooseAdapter(selected: String, data: List<String>, private val onItemClickListener: ItemClickListener) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.easy_learn_settings_choose_item, data) {
    private var selected = ""
    /**
     * Stays -1 until a bound row matches `selected`; after that it holds the marked row's layout
     * position.
     */
    var oldPosition = -1

    init {
        this.selected = selected
    }

    override fun convert(helper: BaseViewHolder, item: String) {

        helper.setText(R.id.tv_choose_name, item)
        val chooseState = helper.getView<ImageView>(R.id.iv_choose_state)
        if (selected == item) {
            chooseState.isSelected = true
            oldPosition = helper.layoutPosition
        } else {
            chooseState.isSelected = false
        }
        helper.getView<LinearLayout>(R.id.ll_choose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                VdsAgent.onClick(this, v)
                // Clicking the row that is already marked does nothing and does not notify the
                // listener.
                if (oldPosition != helper.layoutPosition) {
                    selected = item
                    // For example, with row 2 marked and row 5 clicked, rows 2 and 5 are rebound;
                    // row 2 no longer equals `selected` and row 5 now does.
                    notifyItemRangeChanged(oldPosition, 1)
                    notifyItemRangeChanged(helper.layoutPosition, 1)
                    oldPosition = helper.layoutPosition
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemSelected(selected)
                    }
                }
            }
        })
    }

    interface ItemClickListener {
        fun onItemSelected(selected: String)
    }
}

/*
 * Builds a vertical list of options from a JSON list of DialogueOptionBean6 in the arguments,
 * showing the last entry as a red button and the others as gray items. instance() stores the JSON
 * and the listener, onCreate parses it, and onViewCreated inflates the items into the root
 * LinearLayout. Clicks call the listener directly with no connectivity check, and the third
 * argument carries an option field taken from the entry.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean6
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.RxUtils

import io.reactivex.functions.Consumer

/**
 * @desc 纵向白灰单项选择+白红按钮
 */

class OptionsPreparationFragment : BaseFragment() {

    var listener: AnswerSelectedListener? = null
    private var data: List<DialogueOptionBean6>? = null

    override fun getLayoutRes() = R.layout.dialogue_button_vertical_inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.let {
            // A missing "data" argument leaves data null, so no items are added.
            data = JSON.parseArray(it, DialogueOptionBean6::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // The root must be a LinearLayout for this cast to succeed.
        val root = view as LinearLayout
        data?.forEachIndexed { index, bean ->
            if (index == data?.size!! - 1) {
                // Applies only to the last index. For two entries, index 0 is gray and index 1 is
                // red.
                val itemView = LayoutInflater.from(root.context).inflate(R.layout.dialogue_button_vertical_red_item, root, false)
                val content = itemView.findViewById<TextView>(R.id.tv_button_content)
                content.text = bean.itemName
                RxUtils.clicksNotRepeat(content, 1, Consumer {
                    // The red button passes h5Option while gray items pass itemOption, so the same
                    // bean class supplies a different field depending on its position.
                    listener?.onAnswerSelected(bean.itemId, bean.itemName, bean.h5Option)
                })
                root.addView(itemView)
            } else {
                val itemView = LayoutInflater.from(root.context).inflate(R.layout.dialogue_button_vertical_gray_item, root, false)
                // The gray layout's root is the TextView itself, whereas the red layout wraps one
                // and is added whole.
                val content = itemView as TextView
                content.text = bean.itemName
                RxUtils.clicksNotRepeat(content, 1, Consumer {
                    listener?.onAnswerSelected(bean.itemId, bean.itemName, bean.itemOption)
                })
                root.addView(content)
            }
        }
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    companion object {
        fun instance(data: String, listener: AnswerSelectedListener): OptionsPreparationFragment {
            return OptionsPreparationFragment().apply {
                val bundle = Bundle()
                bundle.putString("data", data)
                arguments = bundle
                // The listener is held only in memory and is cleared in onDestroyView, so a
                // recreated instance or a new view needs it assigned again.
                this.listener = listener
            }
        }
    }
}

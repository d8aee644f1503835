/*
 * Shows a two-button horizontal choice from a JSON list of DialogueOptionBean3 passed in the
 * arguments. instance() stores the JSON and the listener, onCreate parses it, and onViewCreated
 * binds the first two entries to the negative and positive TextViews already in the layout. Each
 * click reports the chosen entry's itemId and itemName to the listener when connected, and shows a
 * toast when not.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean3
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils

import io.reactivex.functions.Consumer

/**
 * @desc 水平白红单项选择
 */

class OptionsPassFragment : BaseFragment() {

    var listener: AnswerSelectedListener? = null
    private var data: List<DialogueOptionBean3>? = null

    override fun getLayoutRes() = R.layout.dialogue_button_horizontal_inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "data" argument, data stays null and initView binds nothing.
        arguments?.getString("data")?.let {
            data = JSON.parseArray(it, DialogueOptionBean3::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        if (!data.isNullOrEmpty()) {
            // Buttons are bound only when there are at least two entries. With a single entry,
            // both TextViews keep their layout text and get no click handler; entries after index
            // 1 are ignored.
            if (data?.size!! > 1) {
                // view!! relies on initView being called from onViewCreated, after the fragment's
                // view exists.
                val positive = view!!.findViewById<TextView>(R.id.tv_option_positive)
                // The second entry goes to the positive view and the first to the negative one.
                // For [A, B], positive shows B and negative shows A.
                val posDate = data!![1]
                positive.text = posDate.itemName
                RxUtils.clicksNotRepeat(positive, 1, Consumer {
                    if (NetworkUtils.isConnected()) {
                        listener?.onAnswerSelected(posDate.itemId, posDate.itemName, null)
                    } else {
                        showToast("您还没有连接网络")
                    }
                })

                val negative = view!!.findViewById<TextView>(R.id.tv_option_negative)
                val navDate = data!![0]
                negative.text = navDate.itemName
                RxUtils.clicksNotRepeat(negative, 1, Consumer {
                    if (NetworkUtils.isConnected()) {
                        listener?.onAnswerSelected(navDate.itemId, navDate.itemName, null)
                    } else {
                        showToast("您还没有连接网络")
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        // Cleared with the view. Because the listener is never stored in the arguments, it must be
        // set again for any later view or recreated instance.
        listener = null
        super.onDestroyView()
    }

    companion object {
        fun instance(data: String, listener: AnswerSelectedListener): OptionsPassFragment {
            return OptionsPassFragment().apply {
                arguments = Bundle().apply {
                    putString("data", data)
                }
                this.listener = listener
            }
        }
    }
}

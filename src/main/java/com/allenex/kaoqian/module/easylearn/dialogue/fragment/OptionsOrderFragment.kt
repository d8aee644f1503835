/*
 * Builds a vertical column of answer buttons from a JSON list of DialogueOptionBean3 passed in the
 * fragment arguments. instance() stores the JSON and the listener, onCreate parses the JSON into
 * data, and onViewCreated then adds one button per entry to the root LinearLayout. A click reports
 * the entry's itemId and itemName to the listener only when the device is connected; otherwise a
 * toast is shown.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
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
 * @desc 纵向白灰+白红按钮
 */

class OptionsOrderFragment : BaseFragment() {

    /**
     * Set by instance() and held only in memory, not in the arguments. A fragment the system
     * recreates from its arguments therefore has a null listener, and clicks reach nobody until it
     * is assigned again.
     */
    var listener: AnswerSelectedListener? = null
    private var data: List<DialogueOptionBean3>? = null

    override fun getLayoutRes() = R.layout.dialogue_button_vertical_inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.let {
            // If the "data" argument is missing, data stays null and no buttons are added.
            // Malformed JSON makes fastjson throw here, inside onCreate.
            data = JSON.parseArray(it, DialogueOptionBean3::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // The layout's root view must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        data?.forEachIndexed { index, bean ->
            if (index == data?.size!! - 1) {
                // Only the last entry uses the red item layout. For example, with three entries,
                // indices 0 and 1 get gray items and index 2 gets the red one.
                val itemView = LayoutInflater.from(root.context).inflate(R.layout.dialogue_button_vertical_red_item, root, false)
                // The red layout wraps the TextView, so the text view is looked up inside it and
                // the whole itemView is added to root.
                val content = itemView.findViewById<TextView>(R.id.tv_button_content)
                content.text = bean.itemName
                RxUtils.clicksNotRepeat(content, 1, Consumer {
                    if (NetworkUtils.isConnected()) {
                        listener?.onAnswerSelected(bean.itemId, bean.itemName, null)
                    } else {
                        showToast("您还没有连接网络")
                    }
                })
                root.addView(itemView)
            } else {
                // Inflating with attachToRoot false takes LayoutParams from root without adding
                // the view; addView below attaches it.
                val itemView = LayoutInflater.from(root.context).inflate(R.layout.dialogue_button_vertical_gray_item, root, false)
                // The gray layout's root is itself the TextView, so it is cast directly and added
                // as is.
                val content = itemView as TextView
                content.text = bean.itemName
                RxUtils.clicksNotRepeat(content, 1, Consumer {
                    if (NetworkUtils.isConnected()) {
                        listener?.onAnswerSelected(bean.itemId, bean.itemName, null)
                    } else {
                        showToast("您还没有连接网络")
                    }
                })
                root.addView(content)
            }
        }

    }

    override fun onDestroyView() {
        // Cleared together with the view. A view created again later for this same instance finds
        // a null listener unless the listener is set again.
        listener = null
        super.onDestroyView()
    }

    companion object {
        fun instance(data: String, listener: AnswerSelectedListener): OptionsOrderFragment {
            return OptionsOrderFragment().apply {
                val bundle = Bundle()
                bundle.putString("data", data)
                arguments = bundle
                this.listener = listener
            }
        }
    }
}

/*
 * Builds a vertical list of answer buttons from a parcelable DialogueButtonBean list held in the
 * arguments. Each entry is inflated into the root LinearLayout in list order. The final entry uses
 * the red item layout and every earlier one uses the gray layout. A tap reports the button's id
 * and name to the AnswerSelectedListener, plus its URL only for buttonType 1.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueButtonBean
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.RxUtils

/**
 * desc: 列表选项卡
 */
class OptionsButtonVerticalFragment : BaseFragment() {

    /**
     * Copied out of the parcelable arguments in onCreate. It stays null when there are no
     * arguments, and then no buttons are added.
     */
    private var data: List<DialogueButtonBean>? = null
    /**
     * Set by the factory rather than the Bundle, and cleared in onDestroyView.
     */
    internal var listener: AnswerSelectedListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_button_vertical_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val options = it.getParcelableArrayList<DialogueButtonBean>("data")
            data = options?.toList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // The cast relies on the inflated layout root being a LinearLayout; the buttons are
        // appended to it directly.
        val ll_options = view as LinearLayout
        data?.forEachIndexed { index, item ->
            if (index == data!!.size - 1) {
                // Inflating with attachToRoot false applies the parent's layout params without
                // attaching, so addView below does the attaching exactly once.
                val rootView: View = LayoutInflater.from(ll_options.context)
                        .inflate(R.layout.dialogue_button_vertical_red_item, ll_options, false)
                val tv_button_content: TextView = rootView.findViewById(R.id.tv_button_content)
                tv_button_content.text = item.buttonName
                RxUtils.clicksNotRepeat(tv_button_content, 1L) {
                    // The URL is forwarded only when buttonType is 1, otherwise null. The red
                    // branch looks up its TextView inside a wrapper view.
                    listener?.onAnswerSelected(item.buttonId, item.buttonName, if (item.buttonType == 1) item.buttonUrl else null)
                }
                ll_options.addView(rootView)
            } else {
                // the gray item layout is the TextView itself
                val tv_button_content = LayoutInflater.from(ll_options.context)
                        .inflate(R.layout.dialogue_button_vertical_gray_item, ll_options, false) as TextView
                tv_button_content.text = item.buttonName
                RxUtils.clicksNotRepeat(tv_button_content, 1L) {
                    listener?.onAnswerSelected(item.buttonId, item.buttonName, if (item.buttonType == 1) item.buttonUrl else null)
                }
                ll_options.addView(tv_button_content)
            }
        }
    }

    override fun onDestroyView() {
        if (null != listener) listener = null
        super.onDestroyView()
    }

    companion object {
        fun instance(
                data: ArrayList<DialogueButtonBean>,
                listener: AnswerSelectedListener
        ): OptionsButtonVerticalFragment {
            val fragment = OptionsButtonVerticalFragment()
            val bundle = Bundle()
            // The list travels as parcelables in the arguments and is unpacked in onCreate.
            bundle.putParcelableArrayList("data", data)
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }

}

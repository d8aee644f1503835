/*
 * Shows a two-level picker inside this fragment's own view and reports the chosen second-level
 * entry to an AnswerSelectedListener. instance() stores a JSON array string in the arguments and
 * sets the listener. onCreate parses that string into the first-level options plus two
 * index-aligned second-level tables: one with full names and one with shortened names for display.
 * onCreateView builds the picker on a FrameLayout, and onViewCreated shows it. A tap on the
 * positive button calls returnData, whose selection callback looks up the full-name entry by the
 * selected indices.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.DialogueOptionBean1
import com.allenex.kaoqian.module.easylearn.dialogue.listener.AnswerSelectedListener
import com.allenex.lib.base.core.fragment.BaseFragment
import com.allenex.lib.base.utils.NetworkUtils
import com.allenex.lib.base.utils.RxUtils

import io.reactivex.functions.Consumer

class OptionsProgressFragment : BaseFragment() {

    /**
     * Built in onCreateView and used by the positive-button handler to return the selection;
     * cleared in onDestroyView.
     */
    private var option: OptionsPickerView<Any>? = null

    /**
     * Set only by instance(), not stored in the arguments.
     */
    private var listener: AnswerSelectedListener? = null

    private lateinit var data: List<DialogueOptionBean1>
    /**
     * One list per entry of data, at the same index, holding the original sub-entries with full
     * section names; selection results are read from here.
     */
    private lateinit var rawSubData: ArrayList<List<DialogueOptionBean1.SubListBean>>
    /**
     * Same shape and order as rawSubData, but with shortened names; only this copy is given to the
     * picker for display.
     */
    private lateinit var subData: ArrayList<ArrayList<DialogueOptionBean1.SubListBean>>

    override fun getLayoutRes(): Int = R.layout.dialogue_options_progress_inflate

    companion object {
        /**
         * data must be a JSON array of DialogueOptionBean1.
         */
        fun instance(data: String, listener: AnswerSelectedListener): OptionsProgressFragment {
            val fragment = OptionsProgressFragment()
            val args = Bundle()
            args.putString("data", data)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.let {
            data = JSON.parseArray(it, DialogueOptionBean1::class.java)
            rawSubData = ArrayList()
            data.forEach { option ->
                rawSubData.add(
                    if (option.subList.isNullOrEmpty()) {
                        // A null or empty subList becomes an empty list, so every option still
                        // gets a slot and rawSubData[i] stays aligned with data[i].
                        ArrayList()
                    } else {
                        option.subList
                    }
                )
            }
            subData = ArrayList()
            // Display copies with section names shortened to 10 characters
            rawSubData.forEach { parent ->
                val sub = ArrayList<DialogueOptionBean1.SubListBean>()
                parent.forEach {
                    sub.add(
                        DialogueOptionBean1.SubListBean(
                            it.sectionId,
                            when {
                                // A 12-character name becomes its first 10 characters plus an
                                // ellipsis. The sectionId is copied unchanged, so both tables
                                // refer to the same sections.
                                it.sectionName.length <= 10 -> it.sectionName
                                else -> "${it.sectionName.substring(0, 10)}\u2026"
                            }
                        )
                    )
                }
                subData.add(sub)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = FrameLayout(inflater.context)
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // setDecorView(layout) places the picker inside this fragment's FrameLayout, and
        // setLayoutRes gives the picker this fragment's layout and binds its positive button.
        val builder = OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                val answer = rawSubData[options1].getOrNull(options2) ?: return@OnOptionsSelectListener
                // Reports the full section name from rawSubData, not the shortened display text;
                // the third argument is always null.
                listener?.onAnswerSelected(answer.sectionId.toString(),
                    answer.sectionName, null)
            }
        ).setDecorView(layout).setLayoutRes(layoutRes, CustomListener { v ->
            RxUtils.clicksNotRepeat(v.findViewById(R.id.tv_option_positive), 2L, Consumer<View> {
                // Repeated taps are filtered by clicksNotRepeat with a 2L interval. Without a
                // connection, only a toast is shown.
                if (NetworkUtils.isConnected()) {
                    // returnData sends the current indices to the OnOptionsSelectListener above.
                    option?.returnData()
                } else {
                    showToast("您还没有连接网络")
                }
            })
        }).setSelectOptions(0, 0)
            .setBgColor(Color.WHITE)
            .setContentTextSize(15)
            .setDividerColor(Color.RED)           // 分割线颜色
            .setTextColorCenter(Color.RED)        // 中央高亮字颜色
            .setTextColorOut(Color.GRAY)    // 非中央的字颜色
            .isRestoreItem(true)
            .isCenterLabel(false)
            .setLabels("", "", "")    // 单位
            .setOutSideColor(Color.TRANSPARENT)
            .setOutSideCancelable(false)
        option = builder.build()
        option?.run {
            setKeyBackCancelable(false)
            setDialogOutSideCancelable()
            // Column one is data and column two is the shortened subData, both indexed the same
            // way as rawSubData.
            setPicker(data, subData.toList())
        }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown only once the view exists, because the picker is drawn into the layout returned by
        // onCreateView.
        option?.show()
    }

    override fun onDestroyView() {
        if (listener != null) {
            listener = null
        }
        if (option != null) {
            option = null
        }
        super.onDestroyView()
    }
}

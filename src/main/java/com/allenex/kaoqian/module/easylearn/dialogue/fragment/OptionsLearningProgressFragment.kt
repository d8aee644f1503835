/*
 * Shows a two-column options picker for choosing a learning position: the first column lists the
 * parsed items and the second lists each item's sections. onCreate turns the JSON "data" argument
 * into one section table with full names and one with shortened names. onCreateView builds the
 * picker with the shortened table. A confirm tap maps the chosen indexes back to the full-name
 * table before notifying the listener.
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

class OptionsLearningProgressFragment : BaseFragment() {

    /**
     * Parsed items for the first column; onCreateView reads this, so the "data" argument must be
     * present.
     */
    private lateinit var data: List<DialogueOptionBean1>
    /**
     * Sections per item, index-aligned with data and keeping full names; an item without sections
     * gets an empty list so positions never shift.
     */
    private lateinit var rawSubData: ArrayList<List<DialogueOptionBean1.SubListBean>>
    /**
     * Same shape as rawSubData, but holds the shortened names that only the picker displays.
     */
    private lateinit var subData: ArrayList<ArrayList<DialogueOptionBean1.SubListBean>>
    private var listener: AnswerSelectedListener? = null
    private var option: OptionsPickerView<Any>? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialogue_options_learning_progress_inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("data")?.apply {
            data = JSON.parseArray(this, DialogueOptionBean1::class.java)
            rawSubData = ArrayList()
            data.forEach {
                if (it.subList.isNullOrEmpty()){
                    rawSubData.add(ArrayList())
                }else{
                    rawSubData.add(it.subList)
                }

            }

            subData = ArrayList()
            rawSubData.forEach { list ->
                val sections = arrayListOf<DialogueOptionBean1.SubListBean>()
                list.forEach {
                    // Section names longer than 10 characters are shortened for display
                    val sectionName = if (it.sectionName.length <= 10) it.sectionName else "${it.sectionName.substring(0, 10)}…"
                    // E.g. a 12-character name keeps its first 10 characters plus "…", while a
                    // 10-character name stays whole.
                    sections.add(DialogueOptionBean1.SubListBean(it.sectionId, sectionName))
                }
                subData.add(sections)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val decorView = FrameLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The picker draws into the empty FrameLayout given to setDecorView, which is also the
        // fragment's view. The getLayoutRes layout becomes the picker's custom layout.
        option = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Uses rawSubData so the listener gets the untruncated name. E.g. options1=2,
                // options2=0 reads the third item's first section; if that item has no sections,
                // getOrNull gives null and nothing is reported.
                val section = rawSubData[options1].getOrNull(options2) ?: return
                listener?.onAnswerSelected(section.sectionId.toString(), section.sectionName, null)
            }
        }).setDecorView(decorView)
                .setLayoutRes(layoutRes, CustomListener { v ->
                    RxUtils.clicksNotRepeat(v.findViewById<View>(R.id.tv_option_positive), 2L, Consumer {
                        // Allows one tap per 2 seconds; returnData passes the current indexes to
                        // onOptionsSelect above, and offline only a toast is shown.
                        if (NetworkUtils.isConnected()) option?.returnData() else showToast("您还没有连接网络")
                    })
                })
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setContentTextSize(15)
                .setDividerColor(Color.RED)
                .setTextColorCenter(Color.RED)
                .setTextColorOut(Color.GRAY)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setOutSideColor(0)
                .setOutSideCancelable(false)
                .build<Any>().apply {
                    setKeyBackCancelable(false)
                    setDialogOutSideCancelable()
                    setPicker(data, subData.toList())
                }
        return decorView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Showing waits until the view exists, because the picker attaches to decorView.
        option?.show()
    }

    override fun onDestroyView() {
        // After this, a late selection no longer reaches the listener.
        listener?.apply {
            listener = null
        }
        option?.apply {
            option = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Only the JSON string goes through arguments; the listener is set straight on the field.
         */
        fun instance(data: String, listener: AnswerSelectedListener) = OptionsLearningProgressFragment().apply {
            arguments = Bundle().apply {
                putString("data", data)
            }
            this.listener = listener
        }
    }
}
